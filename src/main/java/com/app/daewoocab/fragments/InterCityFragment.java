/*
 * Runs the intercity booking screen: the user picks pick-up and drop-off places, optional address
 * details and a pickup time, and the screen shows the driving route on a map and asks the server
 * for a fare. Choosing places through Location_From_Search_Activity stores place IDs. Once both
 * exist, a Directions XML request draws the route, its first and last points become the booking
 * coordinates, and its distance text becomes the fare distance. Pressing Now, or finishing the
 * Later date and time pickers, requests the fare only when the coordinate fields checked there are
 * non-zero, and otherwise requests the route again. A successful fare reply opens Detail_Activity
 * and moves both places to the front of a search history of at most five entries per list, saved
 * in shared preferences. Replies to the route and fare requests are moved to the UI thread before
 * they touch the map or views.
 */
package com.app.daewoocab.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.toolbox.JsonObjectRequest;
import com.app.daewoocab.R;
import com.app.daewoocab.activities.Detail_Activity;
import com.app.daewoocab.activities.GPSTracker;
import com.app.daewoocab.activities.Location_Detail_Activity;
import com.app.daewoocab.activities.Location_From_Search_Activity;
import com.app.daewoocab.modle.History;
import com.app.daewoocab.modle.Search_History;
import com.app.daewoocab.utils.GMapV2Direction;
import com.app.daewoocab.utils.StringUtils;
import com.app.daewoocab.utils.Utils;
import com.app.daewoocab.webservices.WebServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import me.drakeet.materialdialog.MaterialDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class InterCityFragment extends Fragment implements OnMapReadyCallback,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    @InjectView(R.id.pickup_locatoin)
    TextView _PickUp_Location;
    @InjectView(R.id.dropoff_locatoin)
    TextView _DropOff_Location;
    @InjectView(R.id.PickUpRl)
    RelativeLayout _PickUp_RL;
    @InjectView(R.id.drop_Off_RL)
    RelativeLayout _Drop_Off_RL;
    @InjectView(R.id.PickUp_Details)
    TextView _PickUp_Details_TV;
    @InjectView(R.id.Drop_Off_Details)
    TextView _Drop_Off_Details_TV;
    @InjectView(R.id.frop)
    TextView _Drop;
    @InjectView(R.id.pic)
    TextView _Pic;
    @InjectView(R.id.now_button)
    Button _Pick_Time_Now;
    @InjectView(R.id.later_button)
    Button _Pick_Time_Later;

    /**
     * Set only in onMapReady. Code that clears or draws on the map relies on the map callback
     * having already run.
     */
    private GoogleMap _Map = null;
    MapFragment mapFragment = null;
    private JsonObjectRequest _CALCUALTE_FARE = null;
    private JsonObjectRequest CALCUALTE_DISTANCE = null;

    /**
     * These stay 0.0 until ParseData takes them from the ends of a route, and are reset to 0.0
     * whenever a new place is chosen. Non-zero values are what let Now or Later go on to the fare
     * request.
     */
    private Double _PICK_UP_LATITUDE = 0.0, _PICK_UP_LONGITUDE = 0.0;

    /**
     * Place IDs returned by the search screen. The route request needs both, and an empty one
     * stops booking with a toast.
     */
    private String pickUpLocationID = "", dropOffLocationID = "";

    private Double _DROP_OFF_LATITUDE = 0.0, _DROP_OFF_LONGITUDE = 0.0;
    /**
     * Distance sent to the fare service, in kilometres after the short-trip bump applied in
     * ParseData. It stays 0.0 until a route has been parsed.
     */
    private Double Total_Distance_Count = 0.0;
    SweetAlertDialog pDialog;
    private Search_History _Search_History = null;
    /**
     * _Total_Distance keeps the raw distance text with commas removed. The other two hold the
     * number left after the unit is stripped and the bump is added.
     */
    private String _Total_Distance = "", _Total_Distance_Without_Km = "", _Total_Distance_Without_Km_with_no_coma = "";


    /**
     * pickup_Time is the year-first date plus the 12-hour time, and pickup_Time_sent is the
     * day-first date plus the same time. Both are passed to Detail_Activity.
     */
    private String pickup_Time = "", pickup_Time_sent = "", pickup_date_sent = "";
    /**
     * pick and drop hold the encoded addresses from the last fare request, and those encoded forms
     * are what Detail_Activity receives.
     */
    private String pick = "", drop = "", final_Date = "", final_Date_time = "";
    private String AM_OR_PM = "", AM_OR_PM_check = "";


    /**
     * Address text and extra details returned by the selection screens. An empty pick-up address
     * blocks both detail screens and the drop-off selection.
     */
    private String _Pick_Up_Details = "", _Drop_Off_Details = "", _Pick_Up_Location = "", _Drop_Off_Location = "";

    /**
     * Each constant is both the startActivityForResult request code and the mode value put in the
     * launched screen's extras, so onActivityResult tells the four results apart by it.
     */
    private static final int PICK_UP_DETAIL = 1, DROP_OFF_DETAIL = 2, PICK_UP_LOCATION = 3, DROP_OFF_LOCATION = 4;


    /**
     * -1 means not chosen yet. onDateSet, onTimeSet and time() overwrite these values.
     */
    private int _Date = -1, _Month = -1, _Year = -1;
    private int _hour = -1, _Minute = -1;
    private int value = 0;
    int pos = 0;

    boolean find_distance_calculate = false;
    Boolean drop_loc = false;
    /**
     * Starts false and is set true when a fare reply with a status field is handled. The 60-second
     * check in Cencel_Webservice acts only while it is false.
     */
    Boolean Is_response = false;

    public static InterCityFragment newInstance() {
        return new InterCityFragment();
    }

    /**
     * Static, so the inflated layout outlives this fragment instance and is reused by the next
     * onCreateView.
     */
    private static View view;
    int Total_Distance_integer = 0;

    /**
     * Inflates or reuses the layout, binds the views, refreshes the shared location, starts the
     * map and wires every control. The order matters, because the listeners and setCustomeFont use
     * the injected views, and the click handlers use pDialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        if (view != null) {
            // A reused static view may still be attached to its previous container, and a view can
            // have only one parent, so it is detached first.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        // If inflation throws InflateException, the exception is ignored, and the previously
        // stored static view is bound and returned instead.
        try {
            view = inflater.inflate(R.layout.intercity_book_a_cab_layout,
                    container, false);
        } catch (InflateException e) {
        }

        // Global flags in Utils that other screens read: this screen marks itself as the home page
        // and not as a back navigation.
        Utils._ON_HOME_PAGE = true;
        ButterKnife.inject(this, view);
        try {
            _PickUp_Location.setText("");
            _DropOff_Location.setText("");
            _PickUp_Location.setHint(getResources().getString(R.string.enter_pick_loc));
            _PickUp_Location.setHintTextColor(getResources().getColor(R.color.light_black));
            _DropOff_Location.setHint(getResources().getString(R.string.enter_drop_loc));
            _DropOff_Location.setHintTextColor(getResources().getColor(R.color.light_black));
            // With GPS on, the tracker's position is copied into the shared Utils coordinates that
            // onMapReady centres on. With GPS off, the location settings screen is opened instead.
            if (Utils.CHECK_GPS(getActivity())) {

                if (Utils.CHECK_GPS(getActivity())) {
                    GPSTracker gps = new GPSTracker(getActivity());
                    // check if GPS enabled
                    if (gps.canGetLocation()) {
                        Utils._LATITUDE = gps.latitude;
                        Utils._LONGITUDE = gps.longitude;

                    }
                }

            } else {
                Utils.OPEN_GPS_ACTIVITY(getActivity());
            }


            Utils._IS_BACK_OR_NOT = false;
            // One progress dialog is shared by the fare and route requests. The user cannot cancel
            // it, so each reply path has to dismiss it.
            pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#44AFDB"));
            pDialog.setTitleText("Please Wait ...");
            pDialog.setCancelable(false);
            if (Utils.CHECK_GPS(getActivity())) {
                GPSTracker gpsTracker = new GPSTracker(getActivity());
                Utils._LATITUDE = gpsTracker.latitude;
                Utils._LONGITUDE = gpsTracker.longitude;
                Utils.GET_LAST_KNOWN_LOCATION(getActivity());
            }
            // Map setup is asynchronous: onMapReady runs later and uses the Utils coordinates set
            // just above.
            point_user_Location_On_Map();
            Create_Listeners_For_PickUp();
            create_Listeners_For_Drop_Off();
            Create_Listeners_For_PickUp_Detail();
            create_Listeners_For_Drop_Off_Detail();
            // Only the Later button gets a click listener in these calls. The next call just
            // selects Now by default and fills the pickup time, and Now's listener is attached
            // below.
            create_Listeners_For_later_TextView();
            create_Listeners_For_Now_TextView();

            // The stored history is loaded each time the view is created. An empty history
            // replaces a missing one, so the save methods always have lists to add to.
            _Search_History = Utils.GET_USER_SEARCH_FROM_SHARED_PREFS(getActivity());
            if (_Search_History == null) {
                _Search_History = new Search_History();
            }
            _Pick_Time_Now.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    _Pick_Time_Later.setBackgroundColor(getResources().getColor(R.color.white_color));
                    _Pick_Time_Later.setTextColor(getResources().getColor(R.color.black_color));
                    _Pick_Time_Now.setBackgroundColor(getResources().getColor(R.color.text_color));
                    _Pick_Time_Now.setTextColor(getResources().getColor(R.color.white_color));
                    // The pickup time is recomputed on every press, so Now always means a few
                    // minutes after the press.
                    time();
                    if (Utils.DETECT_INTERNET_CONNECTION(getActivity())) {
                        if (Utils.CHECK_GPS(getActivity())) {

                            if (Utils.CHECK_GPS(getActivity())) {
                                GPSTracker gps = new GPSTracker(getActivity());
                                Utils._LATITUDE = gps.latitude;
                                Utils._LONGITUDE = gps.longitude;
                            }
                            // Booking gate, also used in onTimeSet. Both place IDs must exist, and
                            // the pick-up longitude and both drop-off coordinates must be
                            // non-zero, which happens only after ParseData has drawn the current
                            // route. Otherwise only the route is requested, and the fare needs
                            // another press once the route is drawn.
                            if (StringUtils.isEmpty(pickUpLocationID)) {
                                Utils.TOAST_ERROR(getActivity(), "Please select pick up location");
                            } else if (StringUtils.isEmpty(dropOffLocationID)) {
                                Utils.TOAST_ERROR(getActivity(), "Please select drop off location");
                            } else if (_PICK_UP_LONGITUDE != 0.0 && _PICK_UP_LONGITUDE != 0.0 && _DROP_OFF_LATITUDE != 0.0
                                    && _DROP_OFF_LONGITUDE != 0.0) {
                                Call_Web_Service(_Pick_Up_Location, _Drop_Off_Location, Total_Distance_Count,
                                        _PICK_UP_LATITUDE, _PICK_UP_LONGITUDE, _DROP_OFF_LATITUDE, _DROP_OFF_LONGITUDE);

                            } else {

                                create_path_Between_Locations_Area(pickUpLocationID, dropOffLocationID);

                            }
                        } else {
                            Utils.OPEN_GPS_ACTIVITY(getActivity());
                        }


                    } else {
                        Utils.TOAST_NO_INTERNET_CONNECTION(getActivity(), ""
                                + getResources().getString(R.string.no_internet_connection));
                    }

                }
            });

            setCustomeFont();
        } catch (Exception e) {
            Log.e(Utils.tag, "Base Activty");
        }

        return view;
    }

    /**
     * Applies the app font to the location and time controls and underlines the two detail links.
     * OR-ing in the flag keeps the paint flags that are already set.
     */
    private void setCustomeFont() {
        Utils.FONTS(getActivity(), _PickUp_Location);
        Utils.FONTS(getActivity(), _DropOff_Location);
        Utils.FONTS(getActivity(), _PickUp_Details_TV);
        Utils.FONTS(getActivity(), _Drop_Off_Details_TV);
        Utils.FONTS(getActivity(), _Pick_Time_Now);
        Utils.FONTS(getActivity(), _Pick_Time_Later);

        _PickUp_Details_TV.setPaintFlags(_PickUp_Details_TV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        _Drop_Off_Details_TV.setPaintFlags(_Drop_Off_Details_TV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

    }

    /**
     * Selects Now visually and fills the pickup time through time(). The click listener for Now is
     * attached in onCreateView.
     */
    private void create_Listeners_For_Now_TextView() {

        _Pick_Time_Later.setBackgroundColor(getResources().getColor(R.color.white_color));
        _Pick_Time_Later.setTextColor(getResources().getColor(R.color.black_color));
        _Pick_Time_Now.setBackgroundColor(getResources().getColor(R.color.text_color));
        _Pick_Time_Now.setTextColor(getResources().getColor(R.color.white_color));
        time();

    }

    /**
     * Later highlights itself and then opens the date picker. The chain continues through
     * onDateSet, set_Time and onTimeSet, which runs the booking gate.
     */
    private void create_Listeners_For_later_TextView() {

        _Pick_Time_Later.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                _Pick_Time_Later.setBackgroundColor(getResources().getColor(R.color.text_color));
                _Pick_Time_Later.setTextColor(getResources().getColor(R.color.white_color));
                _Pick_Time_Now.setBackgroundColor(getResources().getColor(R.color.white_color));
                _Pick_Time_Now.setTextColor(getResources().getColor(R.color.black_color));

                pick_date();

            }
        });

    }

    /**
     * Opens the detail screen for drop-off with the current details and address, and the reply
     * returns to onActivityResult under DROP_OFF_DETAIL. The check is on the pick-up address being
     * set, not the drop-off one.
     */
    private void create_Listeners_For_Drop_Off_Detail() {
        _Drop_Off_Details_TV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (_Pick_Up_Location.equals("")) {
                    Utils.TOAST_ERROR(getActivity(), ""
                            + getResources().getString(R.string.enter_pickup_location));
                } else {
                    Intent mIntent = new Intent(getActivity(),
                            Location_Detail_Activity.class);
                    mIntent.putExtra("details", _Drop_Off_Details);
                    mIntent.putExtra("pick_or_Drop", DROP_OFF_DETAIL);
                    mIntent.putExtra("location", _Drop_Off_Location);
                    startActivityForResult(mIntent, DROP_OFF_DETAIL);
                }

            }
        });

    }

    /**
     * Same flow for pick-up details: the current details and address go out, and the reply comes
     * back under PICK_UP_DETAIL.
     */
    private void Create_Listeners_For_PickUp_Detail() {
        _PickUp_Details_TV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (_Pick_Up_Location.equals("")) {
                    Utils.TOAST_ERROR(getActivity(), ""
                            + getResources().getString(R.string.enter_pickup_location));
                } else {

                    Intent mIntent = new Intent(getActivity(),
                            Location_Detail_Activity.class);
                    mIntent.putExtra("details", _Pick_Up_Details);
                    mIntent.putExtra("pick_or_Drop", PICK_UP_DETAIL);
                    mIntent.putExtra("location", _Pick_Up_Location);
                    startActivityForResult(mIntent, PICK_UP_DETAIL);

                }
            }
        });

    }

    /**
     * Drop-off selection needs a pick-up address, a connection and GPS. With GPS off, the
     * access_gps text is shown through the no-connection toast helper.
     */
    private void create_Listeners_For_Drop_Off() {
        _Drop_Off_RL.setOnClickListener(new RelativeLayout.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (_Pick_Up_Location.equals("")) {
                    Utils.TOAST_ERROR(getActivity(), ""
                            + getResources().getString(R.string.enter_pickup_location));
                } else {
                    if (Utils.DETECT_INTERNET_CONNECTION(getActivity())) {
                        if (Utils.CHECK_GPS(getActivity())) {
                            OPEN_DropOff_ACTIVITY();
                        } else {
                            Utils.TOAST_NO_INTERNET_CONNECTION(
                                    getActivity(),
                                    ""
                                            + getResources().getString(
                                            R.string.access_gps));
                        }
                    } else {
                        Utils.TOAST_NO_INTERNET_CONNECTION(getActivity(), ""
                                + getResources().getString(R.string.no_internet_connection));
                    }

                }
            }
        });

    }

    /**
     * Pick-up selection needs a connection and GPS but no earlier choice. With GPS off, the same
     * access_gps message is shown.
     */
    private void Create_Listeners_For_PickUp() {
        _PickUp_RL.setOnClickListener(new RelativeLayout.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utils.DETECT_INTERNET_CONNECTION(getActivity())) {
                    if (Utils.CHECK_GPS(getActivity())) {
                        OPEN_PICKUP_ACTIVITY();
                    } else {
                        Utils.TOAST_NO_INTERNET_CONNECTION(
                                getActivity(),
                                ""
                                        + getResources().getString(
                                        R.string.access_gps));
                    }
                } else {
                    Utils.TOAST_NO_INTERNET_CONNECTION(getActivity(), ""
                            + getResources().getString(R.string.no_internet_connection));
                }

            }
        });

    }

    /**
     * Open Pick Up Location Activity.
     */
    public void OPEN_PICKUP_ACTIVITY() {
        // The coordinates passed are 0.0 until a route has been drawn, because every new place
        // resets them.
        Intent mInt = new Intent(getActivity(),
                Location_From_Search_Activity.class);

        mInt.putExtra("pik_or_Drop_Area", PICK_UP_LOCATION);
        mInt.putExtra("latitude", _PICK_UP_LATITUDE);
        mInt.putExtra("longitude", _PICK_UP_LONGITUDE);
        startActivityForResult(mInt, PICK_UP_LOCATION);

    }

    /**
     * Open Drop Off Location Activity.
     */
    public void OPEN_DropOff_ACTIVITY() {
        // Same as the pick-up launcher, with DROP_OFF_LOCATION as both the mode extra and the
        // request code.
        Intent m = new Intent(getActivity(),
                Location_From_Search_Activity.class);

        m.putExtra("pik_or_Drop_Area", DROP_OFF_LOCATION);
        m.putExtra("latitude", _DROP_OFF_LATITUDE);
        m.putExtra("longitude", _DROP_OFF_LONGITUDE);
        startActivityForResult(m, DROP_OFF_LOCATION);

    }

    /**
     * The map is looked up in the hosting activity's framework fragment manager, not among this
     * fragment's children. The cast and getMapAsync need a MapFragment with ID map there.
     */
    private void point_user_Location_On_Map() {
        mapFragment = (MapFragment) getActivity().getFragmentManager()
                .findFragmentById(R.id.map);

        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The location is refreshed and the map cleared first. The marker and the zoom-15 camera
        // move wait until the map reports it has loaded.
        _Map = googleMap;
        Utils.GET_LAST_KNOWN_LOCATION(getActivity());

        _Map.clear();
        if (Utils._LATITUDE != null && Utils._LONGITUDE != null) {

            if (_Map != null) {
                _Map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {

                        _Map.addMarker(new MarkerOptions().position(new LatLng(
                                Utils._LATITUDE, Utils._LONGITUDE)));
                        _Map.animateCamera(CameraUpdateFactory.newLatLngZoom(
                                new LatLng(Utils._LATITUDE, Utils._LONGITUDE),
                                15));
                    }
                });
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK replies are handled, so a cancelled selection leaves every field as it
        // was.
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == PICK_UP_DETAIL) {

                // Details are only stored here. They travel to Detail_Activity with the fare.
                _Pick_Up_Details = data.getStringExtra("details");

            } else if (requestCode == DROP_OFF_DETAIL) {
                _Drop_Off_Details = data.getStringExtra("details");

            } else if (requestCode == PICK_UP_LOCATION) {

                _Pick_Up_Location = data.getStringExtra("address");
                pickUpLocationID = data.getStringExtra("locationID");
                _PickUp_Location.setText(""
                        + _Pick_Up_Location);
                // A new pick-up clears the map, including any old route. A new drop-off does not
                // clear it here, because ParseData clears the map before drawing. Either drops the
                // old route's coordinates, so Now and Later wait for the new route.
                _PICK_UP_LATITUDE = _PICK_UP_LONGITUDE = _DROP_OFF_LATITUDE = _DROP_OFF_LONGITUDE = 0.0;
                _Map.clear();
                // The route is requested as soon as both IDs exist, whichever of the two places
                // was chosen last.
                if (!StringUtils.isEmpty(pickUpLocationID) && !StringUtils.isEmpty(dropOffLocationID)) {
                    create_path_Between_Locations_Area(pickUpLocationID, dropOffLocationID);
                }

            } else if (requestCode == DROP_OFF_LOCATION) {
                _Drop_Off_Location = data.getStringExtra("address");
                dropOffLocationID = data.getStringExtra("locationID");
                _DropOff_Location.setText(""
                        + _Drop_Off_Location);
                _PICK_UP_LATITUDE = _PICK_UP_LONGITUDE = _DROP_OFF_LATITUDE = _DROP_OFF_LONGITUDE = 0.0;
                if (!StringUtils.isEmpty(pickUpLocationID) && !StringUtils.isEmpty(dropOffLocationID)) {
                    create_path_Between_Locations_Area(pickUpLocationID, dropOffLocationID);
                }
                drop_loc = true;

            }
        }

    }


    /**
     * Starts the fare request and then arms the 60-second timeout. The coordinate arguments are
     * passed through to the fare builder.
     */
    private void Call_Web_Service(String _Pick_Up_Location2,
                                  String _Drop_Off_Location2, Double total_Distance_Count,
                                  Double _PICK_UP_LATITUDE2, Double _PICK_UP_LONGITUDE2,
                                  Double _DROP_OFF_LATITUDE2, Double _DROP_OFF_LONGITUDE2) {
        Call_Web_Service_Calculate_Fare(_Pick_Up_Location2,
                _Drop_Off_Location2, total_Distance_Count,
                _PICK_UP_LATITUDE2, _PICK_UP_LONGITUDE2,
                _DROP_OFF_LATITUDE2, _DROP_OFF_LONGITUDE2);
        Cencel_Webservice();
    }

    /**
     * Posts a one-shot check to this thread's looper, to run 60000 ms later. If no fare reply has
     * set Is_response by then, it cancels _CALCUALTE_FARE when that is non-null, shows the
     * no-response error and closes the progress dialog.
     */
    private void Cencel_Webservice() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (Is_response == false) {
                    if (_CALCUALTE_FARE != null) {
                        _CALCUALTE_FARE.cancel();
                    }
                    Utils.TOAST_ERROR_RESPONSE(
                            getActivity(),
                            ""
                                    + getResources()
                                    .getString(
                                            R.string.no_response_from_server_again));
                    pDialog.dismiss();
                    pDialog.dismiss();
                }
            }
        }, 60000);
    }


    private void Call_Web_Service_Calculate_Fare(String _Pick_Up_Location2,
                                                 String _Drop_Off_Location2, Double total_Distance_Count,
                                                 Double _PICK_UP_LATITUDE2, Double _PICK_UP_LONGITUDE2,
                                                 Double _DROP_OFF_LATITUDE2, Double _DROP_OFF_LONGITUDE2) {
        // Addresses are encoded before they go into the URL, and the encoded forms are kept in
        // pick and drop for the next screen.
        pick = Utils.Encode_String(_Pick_Up_Location2);
        drop = Utils.Encode_String(_Drop_Off_Location2);
        // The fare URL is built from the two encoded addresses and the distance left by the last
        // parsed route.
        String url = WebServices.BOOK_CAB(getActivity(), pick, drop,
                total_Distance_Count);
        Log.e(Utils.tag, "Cab_Url : " + url);
        GetFareUsingOkhttp(url);
    }


    /**
     * Asks the Distance Matrix service for the road distance between the two address texts, which
     * are used here instead of place IDs. The result goes into Total_Distance_Count with the same
     * short-trip bump that ParseData applies.
     */
    private void find_Total_Distance_Between_Start_And_End_Location(
            Double pick_up_latitude, Double pick_up_longitude,
            Double drop_off_latitude, Double drop_off_longitude) {

        String url = "";

        pDialog.show();
        // Only spaces are replaced when the addresses are put into the query.
        url = "https://maps.googleapis.com/maps/api/distancematrix/json?origins="
                + _Pick_Up_Location + "&destinations=" + _Drop_Off_Location +
                "&key=YOUR_GOOGLE_MAPS_API_KEY";
        url = url.replaceAll(" ", "%20");
        Log.e(Utils.tag, "diatance url : " + url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();

        okhttp3.Call call = client.newCall(request);

        // Both callbacks run on an OkHttp background thread. The failure path moves to the UI
        // thread to close the dialog.
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // Cancel the post on failure.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        pDialog.dismiss();
                        call.cancel();

                    }
                });

            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {

                // Reads rows[0].elements[0].distance.text. A status other than OK shows a toast,
                // and any exception while parsing is swallowed.
                String resp = response.body().string();
                try {
                    String status = "";
                    pDialog.dismiss();

                    JSONObject jObject = new JSONObject(resp);

                    status = jObject.getString("status");
                    if (status.equals("OK")) {
                        JSONArray jRouteArray = jObject.getJSONArray("rows");
                        if (jRouteArray != null && jRouteArray.length() > 0) {
                            JSONArray elementsArry = jRouteArray.getJSONObject(0).getJSONArray("elements");
                            if (elementsArry != null && elementsArry.length() > 0) {
                                JSONObject disobj = elementsArry.getJSONObject(0).getJSONObject("distance");
                                _Total_Distance = disobj.getString("text");
                                Log.e(Utils.tag, "total distance : " + _Total_Distance);
                                if (_Total_Distance.contains(",")) {
                                    _Total_Distance = _Total_Distance.replace(",", "");
                                }
                                // Same unit conversion and bump as in ParseData, which shows a
                                // worked example.
                                if (_Total_Distance.contains("km")) {
                                    _Total_Distance_Without_Km = _Total_Distance.replace("km", "").trim();
                                    float f_minimum = Float.parseFloat(_Total_Distance_Without_Km);
                                    double d_minimum = f_minimum;

                                    if (d_minimum < 1) {
                                        _Total_Distance_Without_Km = "" + (f_minimum + 2);
                                    } else if (d_minimum < 10) {
                                        _Total_Distance_Without_Km = "" + (f_minimum + 1);
                                    }


                                } else {
                                    _Total_Distance_Without_Km = _Total_Distance.replace("m", "").trim();
                                    float f_minimum = Float.parseFloat(_Total_Distance_Without_Km);
                                    f_minimum = Float.parseFloat(_Total_Distance_Without_Km) / 1000;
                                    double d_minimum = f_minimum;
                                    if (d_minimum < 1) {
                                        _Total_Distance_Without_Km = "" + (f_minimum + 2);
                                    } else if (d_minimum < 10) {
                                        _Total_Distance_Without_Km = "" + (f_minimum + 1);
                                    }
                                }

                                if (_Total_Distance_Without_Km.contains(",")) {
                                    _Total_Distance_Without_Km_with_no_coma = _Total_Distance_Without_Km.replaceAll(",", "").trim();
                                    Log.e(Utils.tag, "total distance 2 : " + _Total_Distance_Without_Km_with_no_coma);
                                    ToTal_Distance(_Total_Distance_Without_Km_with_no_coma);
                                    find_distance_calculate = false;

                                } else {
                                    Log.e(Utils.tag, "total distance 3: " + _Total_Distance_Without_Km);
                                    ToTal_Distance(_Total_Distance_Without_Km);
                                    find_distance_calculate = false;
                                }

                            }
                        }
                    } else {
                        find_distance_calculate = false;
                        Utils.TOAST_ERROR(getActivity(),"not getting distance.");
                        pDialog.dismiss();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Double.valueOf throws NumberFormatException on text that is not a plain number.
     */
    private void ToTal_Distance(String distance) {
        Total_Distance_Count = Double.valueOf(distance);
    }

    /**
     * The fare response is read on OkHttp's thread and parsed on the main thread. status must be
     * the string "true". Any other value shows the server's "error" text in a dialog. If status is
     * missing or null, nothing happens and the dialog stays open.
     */
    void GetFareUsingOkhttp(String Url) {
        // The dialog is shown before the request. It is closed by the failure path, by each status
        // branch and by the parse-error path.
        pDialog.show();
        Log.e("Url", Url);
        try {
            // The client comes from Utils, unlike the new OkHttpClient that the route request
            // uses.
            OkHttpClient client = Utils.getTrustedHttpClient();

            Request request = new Request.Builder()
                    .url(Url)
                    .build();
            okhttp3.Call call = client.newCall(request);

            call.enqueue(new okhttp3.Callback() {

                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    // A reply that arrives after the fragment is detached is dropped, because
                    // getActivity() is null then.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            Utils.TOAST_ERROR_RESPONSE(
                                    getActivity(),
                                    ""
                                            + getResources()
                                            .getString(
                                                    R.string.no_response_from_server_again));
                        }
                    });

                }

                @Override
                public void onResponse(final okhttp3.Call call, final Response result) throws IOException {
                    // A null body from Utils.READ_BODY ends handling here and leaves the dialog as
                    // it is.
                    final String body = Utils.READ_BODY(this, call, result);
                    if (body == null) return;
                    if (getActivity() == null) return;

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                String status = "";
                                if (!jsonObject.isNull("status")) {
                                    status = jsonObject.getString("status");
                                    if (status.equals("true")) {
                                        pDialog.dismiss();
                                        // fare, actual_distance and city must all be present,
                                        // because getString throws JSONException on a missing key,
                                        // which lands in the catch below.
                                        String fare = jsonObject.getString("fare");
                                        String actual_distance = jsonObject.getString("actual_distance");
                                        String City = jsonObject.getString("city");

                                        // Detail_Activity receives the fare, the encoded
                                        // addresses, both time formats, the detail texts and the
                                        // route end coordinates.
                                        Intent mIntent = new Intent(getActivity(),
                                                Detail_Activity.class);
                                        mIntent.putExtra("Fare", fare);
                                        mIntent.putExtra("Actual_Distance", actual_distance);
                                        mIntent.putExtra("pickUp_loc", pick);
                                        mIntent.putExtra("dropOff_loc", drop);
                                        mIntent.putExtra("dateAndtime", pickup_Time);
                                        mIntent.putExtra("dateAndtimesent", pickup_Time_sent);
                                        mIntent.putExtra("pickUp_Area", _Pick_Up_Details);
                                        mIntent.putExtra("dropOff_Area", _Drop_Off_Details);
                                        mIntent.putExtra("City", City);
                                        mIntent.putExtra("pick_up_lat", _PICK_UP_LATITUDE);
                                        mIntent.putExtra("pick_up_lung", _PICK_UP_LONGITUDE);
                                        mIntent.putExtra("drop_of_lat", _DROP_OFF_LATITUDE);
                                        mIntent.putExtra("drop_of_lung", _DROP_OFF_LONGITUDE);
                                        startActivity(mIntent);
                                        // Both places are saved to the history only after a
                                        // successful fare reply, and only after the next screen
                                        // has been started.
                                        SavePickUpLocation(_Pick_Up_Location, pickUpLocationID);
                                        SaveDropoffLocation(_Drop_Off_Location, dropOffLocationID);
                                        Is_response = true;

                                    } else {
                                        pDialog.dismiss();
                                        // Shows the server's error text in a dialog. A missing
                                        // error key throws and goes to the catch.
                                        Error_Activity(getActivity(), jsonObject.getString("error"));
                                        Is_response = true;
                                    }
                                }
                            } catch (Exception e) {
                                // Malformed JSON or a missing key ends here with the no-response
                                // message. Is_response stays false on this path.
                                pDialog.dismiss();
                                Utils.TOAST_ERROR_RESPONSE(
                                        getActivity(),
                                        ""
                                                + getResources()
                                                .getString(
                                                        R.string.no_response_from_server_again));
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("URL of location", Url);
    }

    /**
     * Requests a driving route in metric units between two place IDs as XML, with the base URL
     * taken from the google_maps_api string. GetDirection sends it and ParseData handles the
     * reply.
     */
    private void create_path_Between_Locations_Area(String placeId1, String placeId2) {
        String url = getString(R.string.google_maps_api) + "directions/xml?origin=place_id:"
                + placeId1 + "&destination=place_id:"
                + placeId2
                + "&sensor=false&units=metric&mode=driving&key=YOUR_GOOGLE_MAPS_API_KEY";
        GetDirection(url);

    }


    GMapV2Direction md = new GMapV2Direction();

    /**
     * Shows the progress dialog and sends the request with a new OkHttpClient. A network failure
     * closes the dialog and shows a short toast on the UI thread.
     */
    void GetDirection(String Url) {
        pDialog.show();
        Log.e("Url", Url);
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(Url)
                    .build();

            okhttp3.Call call = okHttpClient.newCall(request);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            Toast.makeText(getActivity(), "Unable to get direction. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    });

                }

                @Override
                public void onResponse(okhttp3.Call call, Response response) throws IOException {
                    // A reply that cannot be read or parsed goes to ParseData as null, which
                    // dismisses the dialog and says so. The body is closed afterwards.
                    InputStream inputStream = response.body().byteStream();
                    try {
                        Document result = DocumentBuilderFactory.newInstance()
                                .newDocumentBuilder().parse(inputStream);
                        if (result != null) {
                            ParseData(result);
                        } else {
                            ParseData(null);
                        }
                    } catch (SAXException | IOException | ParserConfigurationException e) {
                        e.printStackTrace();
                        ParseData(null);
                    } finally {
                        response.close();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("URL of location", Url);
    }

    /**
     * Runs on the UI thread. If the fragment is detached when the reply arrives, nothing is drawn
     * and the dialog is left as it is.
     */
    void ParseData(final Document result) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pDialog.dismiss();
                if (result == null) {
                    Toast.makeText(getActivity(), "Unable to get direction.", Toast.LENGTH_LONG).show();
                } else {
                    ArrayList<LatLng> directionPoint = md.getDirection(result);
                    // An empty route leaves the coordinates at zero, as a new place set them, so a
                    // booking cannot proceed on it.
                    if (directionPoint.size() > 0) {
                        // The route is drawn as one polyline of width 7 through every point. The
                        // map is cleared first, so older markers and routes are removed.
                        PolylineOptions rectLine = new PolylineOptions().width(7).color(
                                Color.parseColor("#0000ff"));
                        for (int i = 0; i < directionPoint.size(); i++) {
                            rectLine.add(directionPoint.get(i));
                        }
                        _Map.clear();

                        // The route's first and last points, not the searched places, become the
                        // pick-up and drop-off coordinates used by the booking gate and passed to
                        // Detail_Activity.
                        LatLng pick_loc = directionPoint.get(0);
                        LatLng drop_loc = directionPoint.get(directionPoint.size() - 1);
                        _Map.addPolyline(rectLine);

                        _PICK_UP_LATITUDE = pick_loc.latitude;
                        _PICK_UP_LONGITUDE = pick_loc.longitude;
                        _DROP_OFF_LATITUDE = drop_loc.latitude;
                        _DROP_OFF_LONGITUDE = drop_loc.longitude;


                        // The distance text, with commas removed, becomes kilometres. A km value
                        // is parsed as it is, and a metre value is divided by 1000. Below 1 km, 2
                        // is added, and below 10 km, 1 is added. For example, 5.5 km becomes 6.5,
                        // 500 m becomes 0.5 and then 2.5, and 12 km stays 12.
                        _Total_Distance = md.getDistanceText(result);
                        Log.e(Utils.tag, "total distance : " + _Total_Distance);
                        if (_Total_Distance.contains(",")) {
                            _Total_Distance = _Total_Distance.replace(",", "");
                        }
                        if (_Total_Distance.contains("km")) {
                            _Total_Distance_Without_Km = _Total_Distance.replace("km", "").trim();
                            float f_minimum = Float.parseFloat(_Total_Distance_Without_Km);
                            double d_minimum = f_minimum;

                            if (d_minimum < 1) {
                                _Total_Distance_Without_Km = "" + (f_minimum + 2);
                            } else if (d_minimum < 10) {
                                _Total_Distance_Without_Km = "" + (f_minimum + 1);
                            }
                        } else {
                            _Total_Distance_Without_Km = _Total_Distance.replace("m", "").trim();
                            float f_minimum = Float.parseFloat(_Total_Distance_Without_Km);
                            f_minimum = Float.parseFloat(_Total_Distance_Without_Km) / 1000;
                            double d_minimum = f_minimum;
                            if (d_minimum < 1) {
                                _Total_Distance_Without_Km = "" + (f_minimum + 2);
                            } else if (d_minimum < 10) {
                                _Total_Distance_Without_Km = "" + (f_minimum + 1);
                            }
                        }

                        // Either branch stores the number in Total_Distance_Count through
                        // ToTal_Distance.
                        if (_Total_Distance_Without_Km.contains(",")) {
                            _Total_Distance_Without_Km_with_no_coma = _Total_Distance_Without_Km.replaceAll(",", "").trim();
                            Log.e(Utils.tag, "total distance 2 : " + _Total_Distance_Without_Km_with_no_coma);
                            ToTal_Distance(_Total_Distance_Without_Km_with_no_coma);
                            find_distance_calculate = false;

                        } else {
                            Log.e(Utils.tag, "total distance 3: " + _Total_Distance_Without_Km);
                            ToTal_Distance(_Total_Distance_Without_Km);
                            find_distance_calculate = false;
                        }


                        // The pick-up and drop-off markers use the pick_t and drop_t drawables and
                        // are titled with the chosen addresses. Only the drop-off info window is
                        // opened.
                        _Map.addMarker(new MarkerOptions()
                                .position(pick_loc)
                                .title(_Pick_Up_Location)
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.pick_t)));
                        Marker marker = _Map.addMarker(new MarkerOptions()
                                .position(drop_loc)
                                .title(_Drop_Off_Location)
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.drop_t)));
                        marker.showInfoWindow();

                        // The camera fits both route ends with 100 pixels of padding, animated
                        // over 1000 ms.
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        builder.include(pick_loc);
                        builder.include(drop_loc);
                        LatLngBounds bounds = builder.build();
                        _Map.animateCamera(CameraUpdateFactory.newLatLngBounds(
                                bounds, 100), 1000, null);
                    } else {
                        Toast.makeText(getActivity(), "Unable to get direction", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

    }

    /**
     * final_Date gets a provisional value here with Calendar's zero-based month, and onDateSet
     * replaces it with a one-based month. The picker starts on today, and setMinDate blocks
     * earlier days.
     */
    public void pick_date() {
        Calendar now = Calendar.getInstance();
        Log.e(Utils.tag, "year month dat : " + now.get(Calendar.YEAR) + ": " + now.get(Calendar.MONTH) + ": "
                + now.get(Calendar.DAY_OF_MONTH));
        final_Date = now.get(Calendar.YEAR) + "-" + now.get(Calendar.MONTH)
                + "-" + now.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR), // Initial year selection
                now.get(Calendar.MONTH), // Initial month selection
                now.get(Calendar.DAY_OF_MONTH) // Inital day selection
        );
        dpd.setMinDate(now);
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Converts the zero-based month. For example, dayOfMonth 5, monthOfYear 2 and year Y give
     * _Month 3, final_Date Y-3-5 and pickup_date_sent 5-3-Y, without zero padding. The time picker
     * opens straight after.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                          int dayOfMonth) {

        _Date = dayOfMonth;
        _Month = monthOfYear + 1;
        _Year = year;
        final_Date = _Year + "-" + _Month + "-" + _Date;
        pickup_date_sent = _Date + "-" + _Month + "-" + _Year;

        set_Time();

    }

    /**
     * Opens a 24-hour time picker preset to the current time. Its result arrives in onTimeSet.
     */
    public void set_Time() {
        Calendar now = Calendar.getInstance();

        TimePickerDialog tpd = TimePickerDialog.newInstance(this,
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
        tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        String time = "You picked the following time: " + hourOfDay + "h"
                + minute;
        Log.e("", "" + time);

        // Hour 0 becomes 12 AM, 12 becomes 12 PM, 13 to 23 become 1 to 11 PM, and 1 to 11 stay AM.
        // So 14:05 gives the time part 2 : 5 PM, with the minutes not padded.
        _Minute = minute;

        if (hourOfDay == 0) {

            _hour = 12;
            AM_OR_PM = "AM";
        } else if (hourOfDay > 12) {
            _hour = hourOfDay - 12;
            AM_OR_PM = "PM";
        } else if (hourOfDay == 12) {
            _hour = 12;
            AM_OR_PM = "PM";
        } else {
            _hour = hourOfDay;
            AM_OR_PM = "AM";
        }

        // Both strings reuse the date from onDateSet: final_Date is year-first and
        // pickup_date_sent is day-first.
        pickup_Time = final_Date + " " + _hour + " : " + _Minute + " "
                + AM_OR_PM;
        pickup_Time_sent = pickup_date_sent + " " + _hour + " : " + _Minute + " "
                + AM_OR_PM;
        Log.e(Utils.tag, "year month dat else: " + pickup_Time);
        // Same booking gate as the Now button, run as soon as a time is chosen.
        if (Utils.DETECT_INTERNET_CONNECTION(getActivity())) {
            if (Utils.CHECK_GPS(getActivity())) {
                if (Utils.CHECK_GPS(getActivity())) {
                    GPSTracker gps = new GPSTracker(getActivity());
                    Utils._LATITUDE = gps.latitude;
                    Utils._LONGITUDE = gps.longitude;
                }
                if (StringUtils.isEmpty(pickUpLocationID)) {
                    Utils.TOAST_ERROR(getActivity(), "Please select pick up location");
                } else if (StringUtils.isEmpty(dropOffLocationID)) {
                    Utils.TOAST_ERROR(getActivity(), "Please select drop off location");
                } else if (_PICK_UP_LONGITUDE != 0.0 && _PICK_UP_LONGITUDE != 0.0 && _DROP_OFF_LATITUDE != 0.0
                        && _DROP_OFF_LONGITUDE != 0.0) {
                    Call_Web_Service(_Pick_Up_Location, _Drop_Off_Location, Total_Distance_Count,
                            _PICK_UP_LATITUDE, _PICK_UP_LONGITUDE, _DROP_OFF_LATITUDE, _DROP_OFF_LONGITUDE);
                } else {

                    create_path_Between_Locations_Area(pickUpLocationID, dropOffLocationID);

                }
            } else {
                Utils.OPEN_GPS_ACTIVITY(getActivity());
            }


        } else {
            Utils.TOAST_NO_INTERNET_CONNECTION(getActivity(), ""
                    + getResources().getString(R.string.no_internet_connection));
        }

    }


    /**
     * Computes the pickup time for Now in 12-hour form, into the same fields that onTimeSet fills,
     * so whichever of Now or Later ran last is what gets sent.
     */
    private void time() {

        Calendar now = Calendar.getInstance();

        // HOUR_OF_DAY is reduced to 12-hour form by hand, and AM_PM is read separately. For
        // example, 10:20 in the morning gives hour 10, minute 23 and AM after the step below.
        _Minute = now.get(Calendar.MINUTE);
        _hour = now.get(Calendar.HOUR_OF_DAY);
        int am_or_pm = now.get(Calendar.AM_PM);
        if (_hour == 0) {

            _hour = 12;

        } else if (_hour > 12) {
            _hour = _hour - 12;

        } else if (_hour == 12) {
            _hour = 12;

        } else {
            _hour = _hour;

        }
        if (am_or_pm == Calendar.AM) {
            AM_OR_PM_check = "AM";
        } else {
            AM_OR_PM_check = "PM";
        }
        // Pickup "now" is set a few minutes ahead; minutes 56 to 59 become minute 2 of the next
        // hour, whose 12-hour form, AM/PM and date are read from the clock moved on by an hour.
        if (_Minute < 56) {
            _Minute = _Minute + 3;
        } else {

            // For example, at 23:58 the clock moves to 00:58 on the next day, which gives hour 12,
            // minute 2, AM and the next day's date.
            _Minute = 2;
            now.add(Calendar.HOUR_OF_DAY, 1);
            _hour = now.get(Calendar.HOUR) == 0 ? 12 : now.get(Calendar.HOUR);
            AM_OR_PM_check = now.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";

        }
        _Month = now.get(Calendar.MONTH) + 1;
        final_Date_time = now.get(Calendar.YEAR) + "-" + _Month + "-"
                + now.get(Calendar.DAY_OF_MONTH);
        pickup_Time = final_Date_time + " " + _hour + " : " + _Minute + " "
                + AM_OR_PM_check;
        pickup_date_sent = now.get(Calendar.DAY_OF_MONTH) + "-" + _Month + "-"
                + now.get(Calendar.YEAR);
        pickup_Time_sent = pickup_date_sent + " " + _hour + " : " + _Minute + " "
                + AM_OR_PM_check;

        Log.e(Utils.tag, "_hour is: " + _hour);
    }

    /**
     * Moves the place to the front of the pick-up history. An entry whose ID matches, ignoring
     * case, is removed and re-added at index 0; otherwise the new entry is inserted at index 0.
     * Removing index 5 keeps at most five entries, because each call adds at most one. The whole
     * history is then written back to shared preferences.
     */
    public void SavePickUpLocation(String locaationName, String locationId) {
        Log.e(Utils.tag, "start saveing pick up history");
        History h = new History();
        h.set_Address(locaationName);
        h.setId(locationId);
        if (_Search_History != null) {
            if (_Search_History.get_PickUp_History().size() > 0) {
                boolean found = false;
                for (int i = 0; i < _Search_History
                        .get_PickUp_History().size(); i++) {

                    // Only the first matching ID is moved, because the loop stops there.
                    if (_Search_History.get_PickUp_History().get(i).getId().equalsIgnoreCase(locationId)) {
                        found = true;
                        _Search_History.get_PickUp_History().remove(i);
                        _Search_History.get_PickUp_History().add(0, h);
                        Log.e(Utils.tag, "record exist");
                        break;
                    }
                }
                if (!found) {
                    _Search_History.get_PickUp_History().add(0, h);
                    Log.e(Utils.tag, "record add new when exist");
                }

            } else {
                Log.e(Utils.tag, "record add new");
                // An empty list just gets the entry, which is the same as inserting it at index 0.
                _Search_History.get_PickUp_History().add(h);
            }

        } else {
            Log.e(Utils.tag, " no history");
        }
        if (_Search_History.get_PickUp_History().size() > 5) {
            _Search_History.get_PickUp_History().remove(5);
        }
        Utils.SAVE_USER_SEARCH_TO_SHAREDPREFS(getActivity(),
                _Search_History);
        Log.e(Utils.tag, " pick up history saved");
    }

    /**
     * Applies the same most-recent-first rule, capped at five entries, to the drop-off list, and
     * saves through the same shared-preferences call.
     */
    public void SaveDropoffLocation(String Location_Name, String locationId) {

        boolean flag = false;
        History h = new History();
        h.set_Address(Location_Name);
        h.setId(locationId);
        if (_Search_History != null) {
            if (_Search_History.get_Drop_Off_History().size() > 0) {
                flag = false;

                for (int i = 0; i < _Search_History
                        .get_Drop_Off_History().size(); i++) {

                    if (_Search_History.get_Drop_Off_History().get(i).getId().equalsIgnoreCase(locationId)) {
                        _Search_History.get_Drop_Off_History().remove(i);
                        _Search_History.get_Drop_Off_History().add(0, h);
                        flag = true;
                        break;
                    }

                }
                if (!flag) {
                    _Search_History.get_Drop_Off_History().add(0, h);
                }

            } else {
                _Search_History.get_Drop_Off_History().add(h);
            }
        }
        if (_Search_History.get_Drop_Off_History().size() > 5) {
            _Search_History.get_Drop_Off_History().remove(5);
        }
        Log.e("", "start saveing drop off history");
        Utils.SAVE_USER_SEARCH_TO_SHAREDPREFS(getActivity(),
                _Search_History);
        Log.e("", "drop off history saved");

    }

    /**
     * Shows the server's error text in a warning dialog. OK resets Total_Distance_integer and
     * closes the dialog.
     */
    private void Error_Activity(Context context, String msssg) {

        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
        mMaterialDialog.setTitle(context.getResources().getString(R.string.warning));
        mMaterialDialog.setMessage(msssg);
        mMaterialDialog.setPositiveButton(context.getResources().getString(R.string.ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Total_Distance_integer = 0;
                        mMaterialDialog.dismiss();
                    }
                });
        mMaterialDialog.show();

    }

    /**
     * The shared progress dialog is closed, if it is showing, when the fragment is destroyed, and
     * onPause does the same when it pauses.
     */
    @Override
    public void onDestroy() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The seat-booked flag in Utils is cleared every time this screen resumes.
        if (Utils._IS_SEAT_BOOK) {
            Utils._IS_SEAT_BOOK = false;
        }
    }

    @Override
    public void onPause() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
        super.onPause();
    }


}
