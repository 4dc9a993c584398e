/*
 * Runs a booking form. The user picks a pickup place, a drop-off city, a car type and a pickup
 * time, sees the fare, may apply one promo code, and moves on to Confirmation_Activity. Creating
 * the view starts a request for the pickup places and car types. Choosing a pickup fetches its
 * drop-off list. Once the three selection flags are all set, a change of drop-off, car type or
 * time fetches a new fare. Each of the four requests goes through OkHttp, shows the shared
 * progress dialog and posts its result to the UI thread. The fare fields, promo fields and flags
 * are shared state read by the listeners, the callbacks and the Next button.
 */
package com.app.daewoocab.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.toolbox.JsonObjectRequest;
import com.app.daewoocab.R;
import com.app.daewoocab.activities.Confirmation_Activity;
import com.app.daewoocab.modle.Car_Type;
import com.app.daewoocab.modle.Cities;
import com.app.daewoocab.modle.User;
import com.app.daewoocab.utils.Utils;
import com.app.daewoocab.webservices.WebServices;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.IOException;
import java.util.Calendar;

import me.drakeet.materialdialog.MaterialDialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both picker listener interfaces so the Later flow can pass this fragment to the date
 * and time dialogs. onDateSet stores the date and opens the time picker, and onTimeSet completes
 * the pickup time.
 */
public class IntraCityFragment extends Fragment implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    /**
     * Each annotated field is set by ButterKnife.inject in onCreateView and is null before that
     * call.
     */
    @InjectView(R.id.pickup_city)
    Spinner Pickup_City_Spinner;
    @InjectView(R.id.dropoff_city)
    Spinner Dropoff_City_Spinner;
    @InjectView(R.id.car_type_city)
    Spinner Car_Type_Spinner;

    @InjectView(R.id.pickup_intercity)
    TextView _Pick_Time_TV;

    @InjectView(R.id.pickup_time_city)
    TextView pickup_time_city;

    @InjectView(R.id.now_button_city)
    TextView _Pick_Time_Now;


    @InjectView(R.id.later_button_city)
    TextView _Pick_Time_Later;


    @InjectView(R.id.total_fare_full_city)
    TextView _Total_Fare;

    @InjectView(R.id.next_screen)
    Button _Next;

    @InjectView(R.id.apply_btn_city)
    Button _Apply;

    @InjectView(R.id.edcode_city)
    EditText _Promo_Code_Et;


    /**
     * Holds the price to show and send. It is the plain fare from the server until a promo
     * succeeds, then the discounted fare. It is null until the first fare arrives, and Next does
     * nothing then, as it does for "0".
     */
    String Total_Fare;
    /**
     * Holds the last promo text read by Apply; only a non-empty value is sent to the server.
     */
    String code_pas;
    JsonObjectRequest _Pickup_Cities_Webservice = null;
    JsonObjectRequest _DropOff_Cities_Webservice = null;
    JsonObjectRequest _Fare_Webservice = null;
    JsonObjectRequest Promo_Url = null;


    /**
     * Holds paired name and id lists for pickup places. Index 0 is the "Select PickUp" placeholder
     * with an empty id, and each later index pairs a name with its id, so one spinner position
     * reads both lists.
     */
    Cities cities = new Cities();
    /**
     * Uses the same paired layout for drop-off cities and is rebuilt for each chosen pickup, with
     * "Select DropOff" at index 0.
     */
    Cities cities_arrival = new Cities();
    /**
     * Holds paired type and id lists for the car spinner. No placeholder is added, so position 0
     * is the first type sent by the server.
     */
    Car_Type car_type = new Car_Type();
    /**
     * One progress dialog is shared by all four requests. Each request shows it at the start and
     * dismisses it on network failure, a false status, a parse exception or success.
     */
    SweetAlertDialog pDialog;

    /**
     * Each flag is true only while its spinner shows a real entry rather than a placeholder. All
     * three must be true before a fare is fetched, a promo is applied or Next proceeds.
     */
    boolean _Is_Departure_Selected = false;
    boolean _Is_Arrival_Selected = false;
    boolean _Is_Car_Type_Selected = false;
    /**
     * Set after a promo code succeeds. Apply then only shows the "already" message, so only one
     * code can be used per fetched fare; a new fare clears it.
     */
    boolean _IS_PROMO_CODE_APPLY = false;

    /**
     * Date and time parts hold -1 until a picker or time() fills them; _Month is one-based once
     * set.
     */
    private int _Date = -1;
    private int _Month = -1;
    private int _Year = -1;
    private int _hour = -1;
    private int _Minute = -1;


    /**
     * final_Date is the year-month-day form from the date picker; final_Date_time is the same form
     * built by time().
     */
    String final_Date = "";
    String final_Date_time = "";
    String AM_OR_PM = "";


    /**
     * pickup_Time is the value passed to GET_FARE and sent to the confirmation screen.
     * pickup_date_sent and pickup_Time_sent hold the same moment with the date written as
     * day-month-year.
     */
    String AM_OR_PM_check = "";
    String pickup_Time = "";
    String pickup_Time_sent = "";
    String pickup_date_sent = "";


    /**
     * The literal "nil" marks no promo in promo_code_id and no fare yet in old_fare. Get_Fare puts
     * promo_code_id back to "nil", and a successful promo replaces it.
     */
    String promo_code_id = "nil";
    String old_fare = "nil";

    /**
     * Ids and names of the current choices are read from the lists at the spinner position. They
     * stay empty until chosen and keep their last value when a selection is skipped for lack of a
     * connection.
     */
    String pick_up_id = "";
    String drop_off_id = "";
    String _car = "";

    String pick_up_name = "";
    String drop_off_name = "";
    String _car_name = "";


    public static IntraCityFragment newInstance() {
        return new IntraCityFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent, so layout parameters from container are not applied to the
        // root.
        View view = inflater.inflate(R.layout.fragment_intra_city_layout, null);

        // Fields must be injected here, before any step below touches a view.
        ButterKnife.inject(IntraCityFragment.this, view);

        // The dialog is created before the first request because Get_All_PickUp_Cities_Car_Type
        // shows it at once.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#44AFDB"));
        pDialog.setTitleText("Please Wait ...");
        pDialog.setCancelable(false);

        // Any exception while wiring is logged and the view is still returned; listeners after the
        // failing step stay unset.
        try {
            // This request is asynchronous and its callback posts to the UI thread. The lists
            // therefore arrive only after this method returns, when the spinner listeners below
            // are already in place.
            Get_All_PickUp_Cities_Car_Type();
            create_Listeners_For_later_TextView();
            // Makes Now the starting choice, so time() fills pickup_Time before any fare request.
            create_Listeners_For_Now_TextView();

            _Pick_Time_Now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the chosen-time labels that onTimeSet shows, moves the highlight back
                    // to Now and recomputes the time. That recomputation also refetches the fare
                    // when all selections are set.
                    pickup_time_city.setVisibility(View.GONE);
                    _Pick_Time_TV.setVisibility(View.GONE);
                    _Pick_Time_Later.setBackground(getResources().getDrawable(R.drawable.btn_background));
                    _Pick_Time_Later.setTextColor(getResources().getColor(R.color.black_color));
                    _Pick_Time_Now.setBackgroundColor(getResources().getColor(R.color.text_color));
                    _Pick_Time_Now.setTextColor(getResources().getColor(R.color.white_color));
                    time();
                }
            });

            Pickup_City_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    if (Utils.DETECT_INTERNET_CONNECTION(getActivity())) {
                        // The position indexes both paired lists. Index 0 is the placeholder,
                        // whose name fails the check below and clears the flag.
                        pick_up_id = cities.getCity_id().get(position);
                        pick_up_name = cities.getCity_Name().get(position);
                        if (!pick_up_name.equals("") && !pick_up_name.equals("Select PickUp")) {
                            _Is_Departure_Selected = true;
                            // Each real pickup reloads the drop-off list for that pickup id.
                            Get_Drop_Off_Cities(pick_up_id);
                        } else {
                            _Is_Departure_Selected = false;
                        }
                    } else {
                        // Without a connection the selection is not recorded, and the previous ids
                        // and flag stay as they were.
                        Utils.TOAST_NO_INTERNET_CONNECTION(getActivity(), "" + getResources().getString(R.string.no_internet_connection));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });


            Dropoff_City_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (Utils.DETECT_INTERNET_CONNECTION(getActivity())) {
                        // A drop-off only counts once a pickup is chosen; otherwise the flag is
                        // cleared and the user is asked to pick a departure.
                        if (_Is_Departure_Selected == true) {
                            drop_off_id = cities_arrival.getCity_id().get(position);
                            drop_off_name = cities_arrival.getCity_Name().get(position);

                            if (!drop_off_name.equals("") && !drop_off_name.equals("Select DropOff")) {
                                _Is_Arrival_Selected = true;
                                // Fetches only when the car type is also set; the car type
                                // listener covers the case where the car is chosen last.
                                if (_Is_Car_Type_Selected == true) {
                                    Get_Fare(pick_up_id, drop_off_id, _car);
                                }
                            } else {
                                _Is_Arrival_Selected = false;
                            }
                        } else {
                            _Is_Arrival_Selected = false;
                            Utils.TOAST_NO_INTERNET_CONNECTION(getActivity(), "Please Select Departure");
                        }
                    } else {
                        Utils.TOAST_NO_INTERNET_CONNECTION(getActivity(), "" + getResources().getString(R.string.no_internet_connection));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            Car_Type_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (Utils.DETECT_INTERNET_CONNECTION(getActivity())) {
                        // With no placeholder in the car list, the check below passes for every
                        // server type unless its name is empty or is literally "Select Car".
                        _car = car_type.getType_id().get(position);
                        _car_name = car_type.getType().get(position);

                        if (!_car_name.equals("") && !_car_name.equals("Select Car")) {
                            _Is_Car_Type_Selected = true;
                            // Fetches only when both places are set; the drop-off listener covers
                            // the case where the drop-off is chosen last.
                            if (_Is_Arrival_Selected == true && _Is_Departure_Selected == true) {
                                Get_Fare(pick_up_id, drop_off_id, _car);
                            }
                        } else {
                            _Is_Car_Type_Selected = false;
                        }
                    } else {
                        Utils.TOAST_NO_INTERNET_CONNECTION(getActivity(), "" + getResources().getString(R.string.no_internet_connection));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // The cursor stays hidden until the promo field is tapped, and is hidden again after a
            // promo succeeds.
            _Promo_Code_Et.setCursorVisible(false);
            _Promo_Code_Et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _Promo_Code_Et.setCursorVisible(true);
                }
            });

            _Apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.DETECT_INTERNET_CONNECTION(getActivity())) {
                        if (_IS_PROMO_CODE_APPLY == false) {
                            code_pas = _Promo_Code_Et.getText().toString();
                            // An empty code shows the code_apply message and sends no request.
                            if (code_pas.length() == 0) {
                                Utils.TOAST_NO_INTERNET_CONNECTION(getActivity(), "" + getResources().getString(R.string.code_apply));
                            } else {
                                // The stored user supplies the cell number sent with the code.
                                User user = Utils.GET_USER_FROM_SHARED_PREFS(getActivity());
                                // All three selections are required because the promo request
                                // carries both ids, the pickup name and the current Total_Fare.
                                if (_Is_Arrival_Selected && _Is_Departure_Selected && _Is_Car_Type_Selected) {
                                    String cell = user.get_Cell_Number();
                                    // An empty cell number makes Apply do nothing, and no message
                                    // is shown.
                                    if (!cell.equals("")) {
                                        call_web_Service_for_promo(code_pas, cell);
                                    }
                                } else {
                                    Utils.TOAST_NO_INTERNET_CONNECTION(getActivity(), "Please Select All The Fields.");
                                }

                            }

                        } else {
                            Utils.TOAST_NO_INTERNET_CONNECTION(getActivity(), "" + getResources().getString(R.string.already));
                        }
                    } else {
                        Utils.TOAST_NO_INTERNET_CONNECTION(getActivity(), "" + getResources().getString(R.string.no_internet_connection));
                    }
                }
            });

            _Next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.DETECT_INTERNET_CONNECTION(getActivity())) {
                        if (_Is_Departure_Selected && _Is_Arrival_Selected && _Is_Car_Type_Selected) {
                            // No fare yet, or a fare of "0", blocks navigation without showing a message.
                            if (Total_Fare != null && !Total_Fare.equals("0")) {

                                // Sends both prices. With a server fare of 500 and a promo that
                                // gives 450, old_price is 500 and new_price is 450. Without a
                                // promo both carry the server fare and promo_code is "nil".
                                Intent intent = new Intent(getActivity(), Confirmation_Activity.class);
                                intent.putExtra("old_price", old_fare);
                                intent.putExtra("new_price", Total_Fare);
                                intent.putExtra("time", pickup_Time);
                                intent.putExtra("pickup_city", pick_up_name);
                                intent.putExtra("drop_city", drop_off_id);
                                intent.putExtra("promo_code", promo_code_id);
                                intent.putExtra("car_type", _car);

                                startActivity(intent);
                            }
                        } else {
                            Utils.TOAST_NO_INTERNET_CONNECTION(getActivity(), "Please Select All The Fields.");
                        }
                    } else {
                        Utils.TOAST_NO_INTERNET_CONNECTION(getActivity(), "" + getResources().getString(R.string.no_internet_connection));
                    }
                }
            });
            // Fonts are applied last, after every listener is attached.
            setCustomeFont();
        } catch (Exception ex) {
            Log.e(Utils.tag, "Base Activty");
        }
        return view;
    }


    /**
     * Passes each injected view except pickup_time_city to Utils.FONTS.
     */
    private void setCustomeFont() {
        Utils.FONTS(getActivity(), this.Pickup_City_Spinner);
        Utils.FONTS(getActivity(), this.Dropoff_City_Spinner);
        Utils.FONTS(getActivity(), this.Car_Type_Spinner);
        Utils.FONTS(getActivity(), this._Pick_Time_TV);
        Utils.FONTS(getActivity(), this._Pick_Time_Now);
        Utils.FONTS(getActivity(), this._Pick_Time_Later);
        Utils.FONTS(getActivity(), this._Total_Fare);
        Utils.FONTS(getActivity(), this._Next);
        Utils.FONTS(getActivity(), this._Apply);
        Utils.FONTS(getActivity(), this._Promo_Code_Et);
    }


    private void create_Listeners_For_Now_TextView() {
        // Sets the starting look of the Now and Later buttons without attaching a listener; the
        // Now click handler is attached in onCreateView. It ends with time() so that a pickup time
        // exists before any fare request.
        _Pick_Time_Now.setText("Now");
        _Pick_Time_Later.setBackground(getResources().getDrawable(R.drawable.btn_background));
        _Pick_Time_Later.setTextColor(getResources().getColor(R.color.black_color));
        _Pick_Time_Later.setBackground(getResources().getDrawable(R.drawable.btn_background));
        _Pick_Time_Now.setTextColor(getResources().getColor(R.color.white_color));
        time();
    }

    private void create_Listeners_For_later_TextView() {
        _Pick_Time_Later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights Later and opens the date picker. The flow continues through
                // onDateSet, set_Time and onTimeSet, which shows the time labels again.
                _Pick_Time_Later.setBackgroundColor(getResources().getColor(R.color.text_color));
                _Pick_Time_Later.setTextColor(getResources().getColor(R.color.white_color));
                _Pick_Time_Now.setBackground(getResources().getDrawable(R.drawable.btn_background));
                _Pick_Time_Now.setTextColor(getResources().getColor(R.color.black_color));
                pick_date();
            }
        });
    }


    /**
     * Loads pickup places and car types in one request and fills both spinners. A false status
     * shows the server's error text, and a network failure shows the retry message.
     */
    private void Get_All_PickUp_Cities_Car_Type() {
        pDialog.show();
        final String url = WebServices.PICK_UP_CITIES_AND_TYPE(getActivity());
        try {
            Call call = Utils.getTrustedHttpClient().newCall(new Request.Builder().url(url).build());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {

                    // The fragment may be detached by the time the callback runs; all UI work is
                    // skipped then.
                    if (getActivity() == null) return;
                    // OkHttp calls back on a background thread, so dialog and toast work is posted
                    // to the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            Utils.TOAST_ERROR_RESPONSE(getActivity(), "" + getResources().getString(R.string.no_response_from_server_again));
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // A null body ends the callback here, before any UI work.
                    final String body = Utils.READ_BODY(this, call, response);
                    if (body == null) return;
                    if (getActivity() == null) return;

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final JSONObject _Json_Response = new JSONObject(body);
                                // If status is false, the dialog is dismissed and the server's error
                                // is shown.
                                if (_Json_Response.getBoolean("status")) {

                                    JSONArray _Cities_Array = _Json_Response.getJSONArray("terminals");
                                    JSONArray _Car_Type_Array = _Json_Response.getJSONArray("type");

                                    // The lists are cleared first so a reload replaces entries
                                    // instead of appending, and the placeholder goes back at index
                                    // 0 with an empty id.
                                    car_type.getType().clear();
                                    car_type.getType_id().clear();
                                    cities.getCity_Name().clear();
                                    cities.getCity_id().clear();

                                    cities.getCity_Name().add(0, "Select PickUp");
                                    cities.getCity_id().add(0, "");

                                    // Each item adds its name and id at the same index, which
                                    // keeps the lists paired. A missing key throws, and the catch
                                    // below dismisses the dialog.
                                    for (int i = 0; i < _Cities_Array.length(); i++) {
                                        cities.getCity_Name().add(_Cities_Array.getJSONObject(i).getString("name"));
                                        cities.getCity_id().add(_Cities_Array.getJSONObject(i).getString("id"));

                                    }
                                    for (int i = 0; i < _Car_Type_Array.length(); i++) {
                                        car_type.getType().add(_Car_Type_Array.getJSONObject(i).getString("type"));
                                        car_type.getType_id().add(_Car_Type_Array.getJSONObject(i).getString("id"));
                                    }
                                    // The city check always passes because the placeholder is
                                    // present. For car types, an empty array leaves the spinner's
                                    // previous adapter in place.
                                    if (cities.getCity_Name().size() > 0) {
                                        ArrayAdapter dataAdapter = new ArrayAdapter(getActivity(), R.layout.each_spinner_item, cities.getCity_Name());
                                        dataAdapter.setDropDownViewResource(R.layout.each_spinner_item);
                                        Pickup_City_Spinner.setAdapter(dataAdapter);
                                    }

                                    if (car_type.getType().size() > 0) {
                                        ArrayAdapter dataAdapter = new ArrayAdapter(getActivity(), R.layout.each_spinner_item, car_type.getType());
                                        dataAdapter.setDropDownViewResource(R.layout.each_spinner_item);
                                        Car_Type_Spinner.setAdapter(dataAdapter);
                                    }

                                    pDialog.dismiss();
                                } else {
                                    pDialog.dismiss();
                                    Utils.TOAST_ERROR(getActivity(), _Json_Response.getString("error"));
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                pDialog.dismiss();
                            }
                        }
                    });
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Fetches the drop-off cities for pickup_id, read from the "cities" array, and rebuilds
     * cities_arrival and its spinner the same way the pickup list is built.
     */
    private void Get_Drop_Off_Cities(String pickup_id) {
        pDialog.show();
        final String url = WebServices.DROP_OFF_CITIES(getActivity(), pickup_id);
        try {
            Call call = Utils.getTrustedHttpClient().newCall(new Request.Builder().url(url).build());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    if (getActivity() == null) return;

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            Utils.TOAST_ERROR_RESPONSE(getActivity(), "" + getResources().getString(R.string.no_response_from_server_again));
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String body = Utils.READ_BODY(this, call, response);
                    if (body == null) return;
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject _Json_Response = new JSONObject(body);
                                if (_Json_Response.getBoolean("status")) {
                                    JSONArray _Cities_Array = _Json_Response.getJSONArray("cities");
                                    // The drop-off listener indexes this same list object, so
                                    // clearing and refilling it keeps spinner positions and ids in
                                    // step with the new adapter.
                                    cities_arrival.getCity_Name().clear();
                                    cities_arrival.getCity_id().clear();
                                    cities_arrival.getCity_Name().add(0, "Select DropOff");
                                    cities_arrival.getCity_id().add(0, "");
                                    for (int i = 0; i < _Cities_Array.length(); i++) {
                                        cities_arrival.getCity_Name().add(_Cities_Array.getJSONObject(i).getString("name"));
                                        cities_arrival.getCity_id().add(_Cities_Array.getJSONObject(i).getString("id"));
                                    }

                                    if (cities_arrival.getCity_Name().size() > 0) {
                                        ArrayAdapter dataAdapter = new ArrayAdapter(getActivity(), R.layout.each_spinner_item, cities_arrival.getCity_Name());
                                        dataAdapter.setDropDownViewResource(R.layout.each_spinner_item);
                                        Dropoff_City_Spinner.setAdapter(dataAdapter);
                                    }
                                    pDialog.dismiss();
                                } else {
                                    pDialog.dismiss();
                                    Utils.TOAST_ERROR(getActivity(), _Json_Response.getString("error"));
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                pDialog.dismiss();
                            }
                        }
                    });
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Asks for the fare of the chosen route, car type and pickup_Time, so a change to any of them
     * calls this again. At every call site the parameters carry the fields of the same names.
     */
    private void Get_Fare(String pick_up_id, String drop_off_id, String carType) {
        pDialog.show();
        final String url = WebServices.GET_FARE(getActivity(), pick_up_id, drop_off_id, carType, pickup_Time);
        try {
            Call call = Utils.getTrustedHttpClient().newCall(new Request.Builder().url(url).build());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            Utils.TOAST_ERROR_RESPONSE(getActivity(), "" + getResources().getString(R.string.no_response_from_server_again));
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String body = Utils.READ_BODY(this, call, response);
                    if (body == null) return;
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject _Json_Response = new JSONObject(body);
                                if (_Json_Response.getBoolean("status")) {

                                    String fare = _Json_Response.getString("fare");
                                    // Stores the undiscounted fare in old_fare before any promo,
                                    // so the confirmation screen can show both prices. Each new
                                    // fetch also replaces a previously discounted Total_Fare and
                                    // drops the promo applied to it, so a code can be applied again.
                                    old_fare = fare;
                                    Total_Fare = fare;
                                    promo_code_id = "nil";
                                    _IS_PROMO_CODE_APPLY = false;
                                    // The label shows the plain fare, replacing any discounted one
                                    // shown before.
                                    _Total_Fare.setText("" + fare);
                                    pDialog.dismiss();
                                } else {
                                    pDialog.dismiss();
                                    Utils.TOAST_ERROR(getActivity(), _Json_Response.getString("error"));
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                pDialog.dismiss();
                            }
                        }
                    });
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Sends the code, cell number, pickup name, current Total_Fare and both ids. On success the
     * returned fare replaces Total_Fare and the label text, while old_fare keeps the server fare.
     * A false status or a network failure leaves both untouched.
     */
    private void call_web_Service_for_promo(String code, String number) {
        final String url = WebServices.PROMO_COD_SERVICE_INTERCITY(getActivity(), number, code, pick_up_name, Total_Fare, pick_up_id, drop_off_id);
        pDialog.show();
        try {
            Call call = Utils.getTrustedHttpClient().newCall(new Request.Builder().url(url).build());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    if (getActivity() == null) return;

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            Utils.TOAST_ERROR_RESPONSE(getActivity(), "" + getResources().getString(R.string.no_response_from_server_again));
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String body = Utils.READ_BODY(this, call, response);
                    if (body == null) return;
                    if (getActivity() == null) return;

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject _New_Data = new JSONObject(body);
                                Log.e(Utils.tag, "Confirm_Cab_Booking_Url : " + _New_Data);
                                // A missing or null status leaves the fare unchanged and shows the
                                // no-response error.
                                if (!_New_Data.isNull("status")) {
                                    if (_New_Data.getString("status").equals("true")) {
                                        String new_fare = _New_Data.getString("new_fare");
                                        // The promo id replaces the "nil" marker and is passed on
                                        // by Next as promo_code.
                                        promo_code_id = _New_Data.getString("promo_id");
                                        // The success dialog reads new_fare directly, so it does
                                        // not depend on the field updates that follow.
                                        Fare_CONFIRMATION(new_fare);
                                        _Total_Fare.setText(new_fare);
                                        _Promo_Code_Et.setText("");
                                        _Promo_Code_Et.setCursorVisible(false);
                                        Total_Fare = new_fare;
                                        _IS_PROMO_CODE_APPLY = true;
                                        pDialog.dismiss();
                                    } else {
                                        // Any status other than "true" shows the server's error
                                        // text and leaves the fare as it was.
                                        Utils.TOAST_ERROR(getActivity(), _New_Data.getString("error"));
                                        pDialog.dismiss();
                                    }
                                } else {
                                    pDialog.dismiss();
                                    Utils.TOAST_ERROR_RESPONSE(getActivity(), "" + getResources().getString(R.string.no_response_from_server_again));
                                }


                            } catch (Exception ex) {
                                ex.printStackTrace();
                                pDialog.dismiss();
                            }
                        }
                    });
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a dialog whose message is the success string, a space, the new fare and a period; for
     * a fare of 450 it ends in " 450.". Its OK button only closes it.
     */
    private void Fare_CONFIRMATION(String fixed_Fare) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(getActivity());
        mMaterialDialog.setTitle(getActivity().getResources().getString(R.string.title_succes));
        mMaterialDialog.setMessage(getActivity().getResources().getString(R.string.success) + " " + fixed_Fare + ".");
        mMaterialDialog.setPositiveButton(getActivity().getResources().getString(R.string.ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                });
        mMaterialDialog.show();
    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        _Date = dayOfMonth;
        // The picker's month is zero-based, so month 0 is stored as 1.
        _Month = monthOfYear + 1;
        _Year = year;
        // The date is kept in two orders, year-month-day for display and pickup_Time and
        // day-month-year for the sent form, before the time picker opens.
        final_Date = _Year + "-" + _Month + "-" + _Date;
        pickup_date_sent = _Date + "-" + _Month + "-" + _Year;
        set_Time();

    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hour, int minute) {
        String time = "You picked the following time: " + hour + "h" + minute;
        Log.e("", "" + time);
        _Minute = minute;
        // Converts the 24-hour value to 12-hour form: 0 gives 12 AM, 9 gives 9 AM, 12 gives 12 PM
        // and 15 gives 3 PM.
        if (hour == 0) {
            _hour = 12;
            AM_OR_PM = "AM";
        } else if (hour > 12) {
            _hour = hour - 12;
            AM_OR_PM = "PM";
        } else if (hour == 12) {
            _hour = 12;
            AM_OR_PM = "PM";
        } else {
            _hour = hour;
            AM_OR_PM = "AM";
        }
        pickup_time_city.setVisibility(View.VISIBLE);
        _Pick_Time_TV.setVisibility(View.VISIBLE);
        // Minutes are not zero-padded, so 15:05 is written as "3 : 5 PM" after the date.
        _Pick_Time_TV.setText(final_Date + "  " + _hour + " : " + _Minute + " " + AM_OR_PM);
        pickup_Time = final_Date + " " + _hour + " : " + _Minute + " " + AM_OR_PM;
        pickup_Time_sent = pickup_date_sent + " " + _hour + " : " + _Minute + " " + AM_OR_PM;
        Log.e(Utils.tag, "year month dat else: " + pickup_Time);
        // The time is part of the fare request, so the fare is fetched again once all three
        // selections are set.
        if (_Is_Arrival_Selected && _Is_Departure_Selected && _Is_Car_Type_Selected) {
            Get_Fare(pick_up_id, drop_off_id, _car);
        }
    }

    /**
     * Opens the time picker at the current hour and minute in 24-hour mode; onTimeSet receives the
     * result.
     */
    public void set_Time() {
        Calendar now = Calendar.getInstance();
        com.wdullaer.materialdatetimepicker.time.TimePickerDialog tpd = com.wdullaer.materialdatetimepicker.time.TimePickerDialog.newInstance(IntraCityFragment.this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
        tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");
    }

    /**
     * Opens the date picker on today's date and sets today as the earliest date, so past dates
     * cannot be chosen; onDateSet receives the result.
     */
    public void pick_date() {
        Calendar now = Calendar.getInstance();
        Log.e(Utils.tag, "year month dat : " + now.get(Calendar.YEAR) + ": " + now.get(Calendar.MONTH) + ": " + now.get(Calendar.DAY_OF_MONTH));
        final_Date = now.get(Calendar.YEAR) + "-" + now.get(Calendar.MONTH) + "-" + now.get(Calendar.DAY_OF_MONTH);
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog dpd = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(IntraCityFragment.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dpd.setMinDate(now);
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    // Sets the pickup time to a few minutes from now, in 12-hour format
    private void time() {

        // The clock is read once, and every value below comes from this Calendar, so hour, minute,
        // date and AM/PM agree with each other.
        Calendar calstart = Calendar.getInstance();
        _Minute = calstart.get(Calendar.MINUTE);
        _hour = calstart.get(Calendar.HOUR_OF_DAY);
        // AM_PM is read from the original time; the minute adjustment below reads it again when it
        // moves into the next hour.
        int aOrp = calstart.get(Calendar.AM_PM);
        // Uses the same 12-hour conversion as onTimeSet: 0 gives 12, 13 to 23 drop by 12, and 1 to
        // 12 stay as they are.
        if (_hour == 0) {
            _hour = 12;
        } else if (_hour > 12) {
            _hour = _hour - 12;
        } else if (_hour == 12) {
            _hour = 12;
        } else {
            _hour = _hour;
        }

        if (aOrp == Calendar.AM) {
            AM_OR_PM_check = "AM";
        } else {
            AM_OR_PM_check = "PM";
        }
        // Pushes the time forward. For example, minute 40 becomes 43. Minutes 56 to 59 become
        // minute 2 of the next hour, so 4:57 becomes 5:02, 12:58 PM becomes 1:02 PM, 11:57 AM
        // becomes 12:02 PM and 11:57 PM becomes 12:02 AM of the next day.
        if (_Minute < 56) {
            _Minute += 3;
        } else {
            _Minute = 2;
            calstart.add(Calendar.HOUR_OF_DAY, 1);
            _hour = calstart.get(Calendar.HOUR) == 0 ? 12 : calstart.get(Calendar.HOUR);
            AM_OR_PM_check = calstart.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";
        }
        // The date is read after any hour rollover, so at 11:58 PM the date part already names the
        // next day.
        _Month = calstart.get(Calendar.MONTH) + 1;
        final_Date_time = calstart.get(Calendar.YEAR) + "-" + _Month + "-" + calstart.get(Calendar.DATE);
        // pickup_Time matches the form onTimeSet builds (the year-month-day date, a space, then
        // for example "5 : 2 PM"), so GET_FARE and the confirmation screen receive one format from
        // either path.
        pickup_Time = final_Date_time + " " + _hour + " : " + _Minute + " " + AM_OR_PM_check;

        pickup_date_sent = calstart.get(Calendar.DATE) + "-" + _Month + "-" + calstart.get(Calendar.YEAR);
        pickup_Time_sent = pickup_date_sent + " " + _hour + " : " + _Minute + " " + AM_OR_PM_check;
        Log.e(Utils.tag, "_hour is: " + _hour);
        // The Now path also refetches the fare when all three selections are set, because the fare
        // request includes the time.
        if (_Is_Arrival_Selected && _Is_Departure_Selected && _Is_Car_Type_Selected) {
            Get_Fare(pick_up_id, drop_off_id, _car);
        }
    }

}
