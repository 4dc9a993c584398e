/*
 * Lets the user pick a point by moving a map, then turns its coordinates into an address and a
 * place id for the caller. The start coordinates come from the latitude and longitude extras,
 * falling back to the last fix held in Utils. onMapReady puts a marker there, and after that every
 * camera move overwrites the stored coordinates with the camera target. Save checks connectivity,
 * GPS and the coordinates; getAddress then calls the geocoding service through OkHttp and, on
 * success, finishes with RESULT_OK carrying "address" and "locationID". Failed requests and
 * unparsable replies go through disMissDialog.
 */
package com.app.daewoocab.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.app.daewoocab.R;
import com.app.daewoocab.progress_in_button.ProgressButton;
import com.app.daewoocab.utils.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Location_From_Map_Activity extends AppCompatActivity implements OnMapReadyCallback {

    ProgressButton _Save_Location;
    ImageView _marker;

    /**
     * Null until onMapReady delivers the map.
     */
    private GoogleMap _Map = null;
    MapFragment mapFragment = null;
    private String Address = "";
    /**
     * Throughout this class, 0.0 in either coordinate means no location, so a real point on the
     * equator or the prime meridian counts as unknown.
     */
    private Double _LATITUDE = 0.0;
    private Double _LONGITUDE = 0.0;
    SweetAlertDialog pDialog;
    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String TYPE_DETAIL = "/details";
    private static final String OUT_JSON = "/json";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        _LATITUDE = getIntent().getDoubleExtra("latitude", 0.0);
        _LONGITUDE = getIntent().getDoubleExtra("longitude", 0.0);
        setContentView(R.layout.activity_get_location);
        ButterKnife.inject(this);

        try {
            point_user_Location_On_Map();
            // If either coordinate is 0.0, the stored Utils fix replaces both, but only when both
            // stored values are non-null; otherwise the zeros stay and Save asks the user to
            // select again.
            if (_LATITUDE==0.0||_LONGITUDE==0.0)
            {
                if (Utils._LATITUDE!=null&&Utils._LONGITUDE!=null)
                {
                    _LATITUDE=Utils._LATITUDE;
                    _LONGITUDE=Utils._LONGITUDE;
                }
            }
            create_Listener_for_SaveLocation();
        } catch (Exception ex) {
            Log.e(Utils.tag, "Base Activty");
        }

        // The progress dialog is built after the listeners are set, and getAddress is the only
        // place that shows it.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#44AFDB"));
        pDialog.setTitleText("Please Wait ...");
        pDialog.setCancelable(false);

    }

    /**
     * Save goes ahead only when a connection is detected, GPS is on and both coordinates are
     * non-zero; each failed check shows its own message and leaves the screen open.
     */
    private void create_Listener_for_SaveLocation() {
        _Save_Location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.DETECT_INTERNET_CONNECTION(Location_From_Map_Activity.this)) {
                    if (Utils.CHECK_GPS(Location_From_Map_Activity.this)) {
                        if (_LATITUDE!=0.0&&_LONGITUDE!=0.0)
                        {
                            getAddress(_LATITUDE,_LONGITUDE);
                        }
                        else
                        {
                            Utils.TOAST_NO_INTERNET_CONNECTION(Location_From_Map_Activity.this, "" + getResources().getString(R.string.select_location_again));
                        }
                    } else {
                        Utils.TOAST_NO_INTERNET_CONNECTION(Location_From_Map_Activity.this, "" + getResources().getString(R.string.access_gps));
                    }
                } else {
                    Utils.TOAST_NO_INTERNET_CONNECTION(Location_From_Map_Activity.this, "" + getResources().getString(R.string.no_internet_connection));
                }
            }
        });
    }

    /**
     * getMapAsync hands the map over later through onMapReady, and _Map stays null until then.
     */
    private void point_user_Location_On_Map() {
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * With known coordinates, a draggable marker and a zoom-14 camera go there; otherwise Utils is
     * asked for the last known location, which is used only if both of its values are set.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        _Map = googleMap;
        if (_LATITUDE!=0.0&&_LONGITUDE!=0.0) {
            _Map.addMarker(new MarkerOptions().position(new LatLng(_LATITUDE, _LONGITUDE)).draggable(true));
            _Map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(_LATITUDE, _LONGITUDE), 14f));
        } else {
            Utils.GET_LAST_KNOWN_LOCATION(Location_From_Map_Activity.this);

            // Both coordinates must be known before they are unboxed into a LatLng.
            if (Utils._LATITUDE != null && Utils._LONGITUDE != null) {
                _Map.addMarker(new MarkerOptions().position(new LatLng(Utils._LATITUDE, Utils._LONGITUDE)).draggable(true));
                _Map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Utils._LATITUDE, Utils._LONGITUDE), 14f));
            }
        }

        // Every camera move wipes all markers, including the one added above, and records the new
        // camera target, so the point saved is wherever the map was last centred, not where a
        // marker was dragged.
        _Map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

                _Map.clear();

                _LATITUDE=cameraPosition.target.latitude;
                Log.e(Utils.tag,"Address : "+cameraPosition.target.latitude);
                _LONGITUDE=cameraPosition.target.longitude;
                Log.e(Utils.tag,"Address lon: "+cameraPosition.target.longitude);

            }
        });
    }


    /**
     * Shows the blocking dialog, then sends the geocoding request asynchronously; the callbacks
     * run off the UI thread, which is why dialog and result handling are posted with
     * runOnUiThread.
     */
    public void getAddress(double lat, double lng) {
        pDialog.show();
        // For lat 31.5 and lng 74.3 the query reads latlng=31.5,74.3, appended to the base URL
        // held in the google_maps_api string.
        String geocode_Url = getString(R.string.google_maps_api) + "geocode/json?" + "latlng=" + lat + "," + lng + "&key=YOUR_MAPS_API_KEY";

        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(geocode_Url).build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    disMissDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The HTTP status is not checked; any reply without a parsable results array
                    // ends in the catch below.
                    String JSONRES = response.body().string();
                    try {
                        JSONObject object = new JSONObject(JSONRES);
                        JSONArray array = object.getJSONArray("results");
                        // Only the first result is used; an empty "results" array throws, closes the
                        // dialog and asks the user to select the location again.
                        final String formattedAddress = array.getJSONObject(0).getString("formatted_address");
                        final String locationID = array.getJSONObject(0).getString("place_id");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pDialog.dismiss();

                                Intent intent=new Intent();
                                intent.putExtra("address",formattedAddress);
                                intent.putExtra("locationID",locationID);
                                setResult(RESULT_OK,intent);
                                finish();
                            }
                        });

                    } catch (Exception je) {
                        je.printStackTrace();
                        disMissDialog();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            disMissDialog();
        }
    }

    /**
     * Safe to call from callback threads because it posts to the UI thread; it dismisses the dialog
     * and tells the user the address lookup failed.
     */
    void disMissDialog() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (pDialog != null) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
                // The message is shown even when no dialog was open.
                Utils.TOAST_ERROR_RESPONSE(Location_From_Map_Activity.this, "" + getResources().getString(R.string.select_location_again));
            }
        });
    }
}
