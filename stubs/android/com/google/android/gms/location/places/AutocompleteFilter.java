// Stand-in for Google Play services places (com.google.android.gms.location.places.AutocompleteFilter), written for this
// app's calls. Every place in the data file is in Pakistan, so the country is not needed.
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
    public static final class Builder {
        public Builder setCountry(String country) {
            // Country ignored, unlike the real filter.
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter();
        }
    }
}
