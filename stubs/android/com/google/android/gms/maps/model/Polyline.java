// Stand-in for Google Play services maps (com.google.android.gms.maps.model.Polyline), written for this app's calls.
package com.google.android.gms.maps.model;

public final class Polyline {
}
