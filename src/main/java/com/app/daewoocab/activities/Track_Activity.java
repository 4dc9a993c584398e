/*
 * Tracks a car by its number. It reads "car_number" from the starting intent, fetches the car's
 * position from the track endpoint with OkHttp, and on a true status places a marker there on the
 * map fragment. The map is requested only after a successful reply, so Car_lat and Car_long
 * already hold the reply's values when onMapReady and its loaded callback draw the marker. A false
 * status leaves the map unrequested and shows nothing. A failed request or a parse error shows a
 * toast.
 */
package com.app.daewoocab.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.toolbox.JsonObjectRequest;
import com.app.daewoocab.R;
import com.app.daewoocab.utils.Utils;
import com.app.daewoocab.webservices.WebServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class Track_Activity extends Activity implements OnMapReadyCallback{

    /**
     * This field is static, so it outlives the activity and holds the map from the latest screen
     * that finished loading.
     */
    public static GoogleMap _Map_Google;

    String Car_Number;

    /**
     * These start at 0.0 but are only read after a successful reply has overwritten them.
     */
    Double Car_lat=0.0, Car_long=0.0;

    ArrayList<LatLng> markerPoints;
    MapFragment mapFragment = null;

    JsonObjectRequest _Track_Car_Webservice = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tracking);

        try {
            getData_from_previous();
        }catch (Exception ex){}

    }

    // =============================================================================================================================================== //
    //                                               To get all the information from previous screen                                                   //
    // =============================================================================================================================================== //

    private void getData_from_previous() {
        // The value is null if the extra is absent. It is used both to build the request URL and
        // as the marker title.
        Car_Number=getIntent().getStringExtra("car_number");

        // Check internet connection of device
        if (Utils.DETECT_INTERNET_CONNECTION(this)) {
            Track_Web_Service(Car_Number);
        } else {
            Utils.TOAST_ERROR(this, "" + getResources().getString(R.string.no_internet_connection));
        }
    }

    // Calls the track car web service and shows the car position on success
    private void Track_Web_Service(String car_number) {
        String url= WebServices.TRACK_CAR(this,car_number);

        try {
            // No body or method is set, so OkHttp sends a GET. Its callbacks run on a background
            // thread, which is why the UI work is posted with runOnUiThread.
            Utils.getTrustedHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Track_Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.TOAST_ERROR_RESPONSE(Track_Activity.this, "" + getResources().getString(R.string.no_response_from_server_again));
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response result) throws IOException {
                    // When Utils.READ_BODY yields null, the callback returns without showing
                    // anything.
                    final String body = Utils.READ_BODY(this, call, result);
                    if (body == null) return;
                    Track_Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject object = new JSONObject(body);

                                // getBoolean throws when "status" is missing, which leads to the
                                // catch toast. A false status ends here without any message.
                                Boolean status = object.getBoolean("status");
                                if (status == true) {
                                    // The longitude arrives under the key "long".
                                    Car_lat = object.getDouble("lat");
                                    Car_long = object.getDouble("long");
                                    point_user_Location_On_Map();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Utils.TOAST_ERROR_RESPONSE(Track_Activity.this, "" + getResources().getString(R.string.no_response_from_server_again));
                            }
                        }

                    });
                }
            });
        }
            catch (Exception e) {
            e.printStackTrace();
        }
    }
    // =============================================================================================================================================== //
    //                                                 To load the map and place a marker at the car location                                          //
    // =============================================================================================================================================== //

    // Load the map and fetch the user's last known location
    private void point_user_Location_On_Map() {

        // The fragment is looked up by the map_track id in the tracking layout. getMapAsync then
        // calls onMapReady on the main thread.
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map_track);
        mapFragment.getMapAsync(this);
        Utils.GET_LAST_KNOWN_LOCATION(this);
    }
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        if (googleMap != null) {

            // Drawing waits until the map reports it has finished loading, and only then are the
            // marker and camera move applied.
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {

                    // the map is loaded now
                    _Map_Google = googleMap;
                    create_path_Between_Locations_Area(Car_lat, Car_long,googleMap);

                }
            });
        }
    }

    ArrayList<Marker> markers = new ArrayList<Marker>();
    private void create_path_Between_Locations_Area(Double latitude, Double longitude, GoogleMap googleMap) {

        // Initializing
        markerPoints = new ArrayList<LatLng>();
        // Remove the old markers
        if (markerPoints.size()>1){
            googleMap.clear();
        }
        // This shows the device's own location dot alongside the car. The call requires a location
        // permission to have been granted.
        googleMap.setMyLocationEnabled(true);
        LatLng car_latlng = new LatLng(latitude, longitude);
        markerPoints.add(car_latlng);
        MarkerOptions options = new MarkerOptions();
        Log.e(Utils.tag, "marker size : " + markers.size());
        options.position(car_latlng);
        // The marker uses the driver icon, with the car number as its title and "Daewoo Cab" as
        // the snippet in its info window.
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.driver));
        options.title(Car_Number);
        options.snippet("Daewoo Cab");


        googleMap.addMarker(options);


            // The camera centers on the car at zoom 15.5 and animates over 2000 ms, with no
            // callback when the animation ends.
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(latitude,
                            longitude)).zoom(15.5f).build();
            googleMap.animateCamera(
                    CameraUpdateFactory.newCameraPosition(cameraPosition), 2000,
                    null);

    }



}
