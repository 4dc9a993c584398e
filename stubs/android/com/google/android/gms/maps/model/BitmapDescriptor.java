// Stand-in for Google Play services maps (com.google.android.gms.maps.model.BitmapDescriptor), written for this app's calls:
// marker icons are not drawn.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
