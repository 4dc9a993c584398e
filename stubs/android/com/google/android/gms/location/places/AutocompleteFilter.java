// Stand-in for Google Play services places (com.google.android.gms.location.places.AutocompleteFilter), written for this
// app's calls. Every place in the data file is in Pakistan, so the country only has to be kept.
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
    private final String country;

    private AutocompleteFilter(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public static final class Builder {
        private String country;

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(country);
        }
    }
}
