// Stand-in for Google Play services maps (com.google.android.gms.maps.model.PolylineOptions), written for this app's
// calls: the line is not drawn, so nothing is kept.
package com.google.android.gms.maps.model;

public final class PolylineOptions {

    public PolylineOptions add(LatLng... points) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }
}
