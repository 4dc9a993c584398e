// Stand-in for Google Play services maps (com.google.android.gms.maps.GoogleMap), written for this app's calls:
// keeps markers and the camera (lines are not drawn); a drag on the map view pans the camera.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private OnCameraChangeListener cameraChangeListener;
    private float lastX, lastY;

    GoogleMap() {
    }

    void attach(View view) {
        view.setOnTouchListener((v, e) -> {
            if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                camera = new CameraPosition(CameraUpdate.pan(camera, v, e.getX() - lastX, e.getY() - lastY), camera.zoom);
            } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
                cameraChanged();
            }
            lastX = e.getX();
            lastY = e.getY();
            return true;
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        // Returns an empty Polyline that the map does not keep, so clear has only markers to
        // remove.
        return new Polyline();
    }

    public void clear() {
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        cameraChanged();
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    /** The move lands on the next turn of the main loop (the duration is not waited out). */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        handler.post(() -> {
            moveCamera(update);
            if (callback != null) callback.onFinish();
        });
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        // Fires on the next main-loop turn whether anything is shown or not, while the library
        // waits until the map has rendered.
        if (callback != null) handler.post(callback::onMapLoaded);
    }

    /** The device's position is not drawn. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    private void cameraChanged() {
        if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
    }
}
