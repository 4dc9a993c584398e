// Stand-in for Google Play services maps (com.google.android.gms.maps.CameraUpdate), written for this app's calls.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final CameraPosition position;
    private final LatLngBounds bounds;

    CameraUpdate(CameraPosition position, LatLngBounds bounds) {
        this.position = position;
        this.bounds = bounds;
    }

    /** The camera after this update: a new position, or the centre of the bounds at the current zoom. */
    CameraPosition apply(CameraPosition current) {
        return bounds == null ? position : new CameraPosition(bounds.getCenter(), current.zoom);
    }

    static LatLng pan(CameraPosition current, View view, float dxPx, float dyPx) {
        double degreesPerPx = 360 / (view.getResources().getDisplayMetrics().density * 256 * Math.pow(2, current.zoom));
        LatLng t = current.target;
        return new LatLng(t.latitude + dyPx * degreesPerPx * Math.cos(Math.toRadians(t.latitude)),
                t.longitude - dxPx * degreesPerPx);
    }
}
