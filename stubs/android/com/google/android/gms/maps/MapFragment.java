// Stand-in for Google Play services maps (com.google.android.gms.maps.MapFragment), written for this app's calls:
// a plain light view standing for the map, with one GoogleMap per fragment.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(0xffe8e6df);
        map.attach(view);
        return view;
    }

    /** Hands the map over on the next turn of the main loop, as the real map does once ready. */
    public void getMapAsync(OnMapReadyCallback callback) {
        // Fires before onCreateView too; Google's waits for its view.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
