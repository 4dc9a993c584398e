// Stand-in for Google Play services maps (com.google.android.gms.maps.model.Marker), written for this app's calls.
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    /**
     * Unlike Google's, shows nothing.
     */
    public void showInfoWindow() {
    }
}
