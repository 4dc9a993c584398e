// Stand-in for Google Play services maps (com.google.android.gms.maps.OnMapReadyCallback), written for this app's calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
