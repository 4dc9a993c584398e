// Stand-in for Google Play services maps (com.google.android.gms.maps.CameraUpdate), written for this app's calls.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this update, from the current one and the map view (for fitting bounds). */
    CameraPosition apply(CameraPosition current, View view) {
        if (bounds == null) return position;
        float zoom = current.zoom;
        if (view != null && view.getWidth() > 2 * padding && view.getHeight() > 2 * padding) {
            // The world is 256dp wide at zoom 0 and doubles with each zoom level (Mercator).
            float dp = view.getResources().getDisplayMetrics().density * 256;
            double dx = bounds.northeast.longitude - bounds.southwest.longitude;
            double dy = mercator(bounds.northeast.latitude) - mercator(bounds.southwest.latitude);
            double fit = Math.min((view.getWidth() - 2 * padding) / dp / ((dx < 0 ? dx + 360 : dx) / 360),
                    (view.getHeight() - 2 * padding) / dp / (dy / (2 * Math.PI)));
            zoom = (float) Math.max(2, Math.min(21, Math.log(fit) / Math.log(2)));
        }
        return new CameraPosition(bounds.getCenter(), zoom);
    }

    private static double mercator(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    static LatLng pan(CameraPosition current, View view, float dxPx, float dyPx) {
        double degreesPerPx = 360 / (view.getResources().getDisplayMetrics().density * 256 * Math.pow(2, current.zoom));
        LatLng t = current.target;
        return new LatLng(t.latitude + dyPx * degreesPerPx * Math.cos(Math.toRadians(t.latitude)),
                t.longitude - dxPx * degreesPerPx);
    }
}
