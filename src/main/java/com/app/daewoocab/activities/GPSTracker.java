package com.app.daewoocab.activities;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the device's last known location, from GPS first, then from the network provider.
 */
public class GPSTracker {

    public double latitude;
    public double longitude;
    private boolean _Can_Get_Location = false;

    public GPSTracker(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            _Can_Get_Location = true;
        }
    }

    public boolean canGetLocation() {
        return _Can_Get_Location;
    }
}
