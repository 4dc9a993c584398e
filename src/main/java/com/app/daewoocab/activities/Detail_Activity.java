/*
 * Shows a trip passed in through the intent (date, places, fare, phone), lets the user apply one
 * promo code, and books the trip with the server. After booking, it routes payment by the saved
 * default card and ends with a booking confirmation, a timed driver-search dialog and a return to
 * App_Base_Activity. Control runs from Confirm to call_web_Service_for_confirm_booking, which has
 * a one-minute watcher in Cencel_Webservice, then to FOR_CARD_SELECTION with the booking id. From
 * there it goes either straight to BOOKING_CONFIRMATION or through For_Payment_Through_Card first,
 * then search_cab_dialog and DRIVER_CONFIRMATION. State is shared through static flags in Utils
 * (_IS_BACK_OR_NOT, _IS_SEAT_BOOK, _IS_Cards_show_or_not) and instance fields such as _Total_Fare,
 * promo_code_id, Is_response and search_cab. Every HTTP callback hops to the main thread with
 * runOnUiThread, and one progress dialog, pDialog, is shared by all requests.
 */
package com.app.daewoocab.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.toolbox.JsonObjectRequest;
import com.app.daewoocab.R;
import com.app.daewoocab.modle.Card_info_list;
import com.app.daewoocab.modle.User;
import com.app.daewoocab.utils.Utils;
import com.app.daewoocab.webservices.WebServices;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import me.drakeet.materialdialog.MaterialDialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import static com.app.daewoocab.utils.Utils._IS_BACK_OR_NOT;
import static com.app.daewoocab.utils.Utils._IS_Cards_show_or_not;
import static com.app.daewoocab.utils.Utils._IS_SEAT_BOOK;
import static com.app.daewoocab.utils.Utils.tag;

public class Detail_Activity extends AppCompatActivity {

    @InjectView(R.id.date_full)
    TextView _date_t;

    @InjectView(R.id.pickup_place)
    TextView _pickup_place_Name_t;

    @InjectView(R.id.dropoff_place)
    TextView _Drop_off_place_t;

    @InjectView(R.id.total_fare_full)
    TextView _total_Fare_t;


    @InjectView(R.id.user_phone)
    TextView _user_phone_t;

    @InjectView(R.id.edcode)
    EditText _Code;

    @InjectView(R.id.apply_btn)
    Button _Apply;

    @InjectView(R.id.btnBack)
    ImageView btnBack;

    @InjectView(R.id.confirm)
    Button _Confirm;


    /**
     * promo_code_id and old_fare stay "nil" and are sent that way in the booking request until a
     * promo succeeds; then they hold the server's promo_id and the pre-discount fare. _Total_Fare
     * starts as the intent's fare string and is replaced by the discounted fare.
     */
    String Discription = "nil", promo_code_id = "nil", old_fare = "nil", City, _Total_Fare, _User_Phone_No,
            _Deadmile_Distance, _Actual_Distance;
    String _Date; // use for send to server
    String _Date_To_Show; // to be shown to USER

    String id;
    /**
     * Booking id from the confirm response; later Confirm taps reuse it while _IS_BACK_OR_NOT is
     * true, so the trip is not booked twice.
     */
    String Confirm_Id;
    SweetAlertDialog pDialog;
    JsonObjectRequest Confirm_Url = null, Promo_Url = null, Card_Info_Request_To_Server = null;
    /**
     * Set true after one successful promo, after which Apply refuses any further code.
     */
    Boolean _IS_PROMO_CODE_APPLY = false;
    /**
     * Set true when the booking call fails, is rejected by the server, or returns a booking; the
     * one-minute watcher reads it to decide whether to report a timeout.
     */
    Boolean Is_response = false;
    String code_pas;
    /**
     * True from the booking-confirmation OK until the driver-found OK; while it is true,
     * onBackPressed does nothing.
     */
    Boolean search_cab = false;

    /**
     * Encoded copies of the area and place names, rebuilt just before each booking request.
     */
    String Pick_up_Encode_String = "", Drop_off_Encode_String = "", PickUp_Place_Encode_String = "", DropOff_Place_Encode_String = "";

    Card_info_list _Cards;
    String Card_ID, Card_Number;

    Boolean Is_Dialog_Show = false;
    /**
     * Tick counter for search_cab_dialog: 0 becomes 1 on the first tick, 1 becomes 5 on the
     * second, and 5 matches no branch.
     */
    int dialog_value = 0;

    /**
     * These stay 0.0 when the intent lacks the extras, since that is the default passed to
     * getDoubleExtra.
     */
    private Double _PICK_UP_LATITUDE = 0.0;
    private Double _PICK_UP_LONGITUDE = 0.0;
    private Double _DROP_OFF_LATITUDE = 0.0;
    private Double _DROP_OFF_LONGITUDE = 0.0;
    /**
     * "lat,lon" strings sent with the promo request; for example, latitude 24.86 and longitude
     * 67.0 give "24.86,67.0".
     */
    private String Pick_up_Lat_LOn = "",Drop_off_Lat_LOn="";

    /**
     * Created in search_cab_dialog and cancelled in onDestroy.
     */
    Timer _Request_Trip_Timer = null;

    String Drop_area, Pickup_area;
    String PickUp_Place, DropOff_Place;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, because inject finds the views inside
        // it.
        setContentView(R.layout.activity_confirmation_layout);
        ButterKnife.inject(Detail_Activity.this);
        // If this returns null, reading the cell number below throws, and the empty catch at the
        // end skips the rest of the setup, including all click listeners.
        final User user = Utils.GET_USER_FROM_SHARED_PREFS(Detail_Activity.this);
        // Any exception in this block leaves the remaining listeners and fonts unset, and nothing
        // is logged.
        try {
            // One non-cancelable progress dialog is reused by every request, so the user cannot
            // dismiss it while a call runs; each response path dismisses it.
            pDialog = new SweetAlertDialog(Detail_Activity.this, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#44AFDB"));
            pDialog.setTitleText("Please Wait ...");
            pDialog.setCancelable(false);


            // The phone number goes into all three requests and is passed on to Credit_Card_List.
            _User_Phone_No = user.get_Cell_Number();
            Intent intent = getIntent();
            // Shown as-is and sent to the server; a successful promo replaces it with the
            // discounted fare.
            _Total_Fare = intent.getStringExtra("Fare");
            _Deadmile_Distance = intent.getStringExtra("Deadmile_Distance");
            _Actual_Distance = intent.getStringExtra("Actual_Distance");

            // place names arrive encoded and are decoded for display
            PickUp_Place = intent.getStringExtra("pickUp_loc");
            DropOff_Place = intent.getStringExtra("dropOff_loc");

            _Date = intent.getStringExtra("dateAndtime");
            _Date_To_Show = intent.getStringExtra("dateAndtimesent");
            Log.e(tag, "date is :" + _Date);

            // City is part of both the promo URL and the booking URL.
            City = intent.getStringExtra("City");

            // getStringExtra returns null when the extra is absent, and equals then throws, ending
            // the setup; an empty area becomes "nil" for the server.
            Pickup_area = intent.getStringExtra("pickUp_Area");
            if (Pickup_area.equals("")) {
                Pickup_area = "nil";
            }
            Drop_area = intent.getStringExtra("dropOff_Area");
            if (Drop_area.equals("")) {
                Drop_area = "nil";
            }
            // use for sending to server
            _PICK_UP_LATITUDE = intent.getDoubleExtra("pick_up_lat",0.0);
            _PICK_UP_LONGITUDE = intent.getDoubleExtra("pick_up_lung",0.0);
            _DROP_OFF_LATITUDE = intent.getDoubleExtra("drop_of_lat",0.0);
            _DROP_OFF_LONGITUDE = intent.getDoubleExtra("drop_of_lung",0.0);


            // Built once here, so the promo request always uses the coordinates that came with the
            // intent.
            Pick_up_Lat_LOn = _PICK_UP_LATITUDE + "," + _PICK_UP_LONGITUDE;
            Drop_off_Lat_LOn = _DROP_OFF_LATITUDE + "," + _DROP_OFF_LONGITUDE;


            _user_phone_t.setText(_User_Phone_No);

            _pickup_place_Name_t.setText(Utils.Decode_String(PickUp_Place));

            _Drop_off_place_t.setText(Utils.Decode_String(DropOff_Place));

            _total_Fare_t.setText(_Total_Fare);
            _date_t.setText(_Date_To_Show);
            // The back arrow goes through onBackPressed, so it is also ignored during the driver
            // search.
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            // With no booking yet (_IS_BACK_OR_NOT false), Confirm books the trip and starts the
            // timeout watcher. Once a booking exists, it reopens payment selection with the stored
            // Confirm_Id. _IS_BACK_OR_NOT is static, so its value can carry over from an earlier
            // screen; BOOKING_CONFIRMATION's OK sets it back to false.
            _Confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (Utils.DETECT_INTERNET_CONNECTION(Detail_Activity.this)) {

                        if (!_IS_BACK_OR_NOT) {
                            call_web_Service_for_confirm_booking();
                            // The watcher starts right after the request is enqueued, so its 60 s
                            // count begins at send time.
                            Cencel_Webservice();

                        } else {
                            Log.e(tag, "confirm id is :" + Confirm_Id);

                            FOR_CARD_SELECTION(Detail_Activity.this, Confirm_Id);
                        }

                    } else {
                        {
                            Utils.TOAST_NO_INTERNET_CONNECTION(Detail_Activity.this, "" + getResources().getString(R.string.no_internet_connection));
                        }
                    }
                }
            });

            // The cursor stays hidden until the field is tapped; a successful promo hides it
            // again.
            _Code.setCursorVisible(false);
            _Code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    _Code.setCursorVisible(true);
                }
            });

            _Apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (Utils.DETECT_INTERNET_CONNECTION(Detail_Activity.this)){

                        // Only one promo per screen: once one succeeds, every later tap shows the
                        // "already" message. Messages go through TOAST_NO_INTERNET_CONNECTION with
                        // different strings.
                        if (!_IS_PROMO_CODE_APPLY){
                            code_pas = _Code.getText().toString();

                            // The text is not trimmed, so a code of only spaces has nonzero length
                            // and is sent to the server.
                            if (code_pas.length()==0){
                                Utils.TOAST_NO_INTERNET_CONNECTION(Detail_Activity.this, "" + getResources().getString(R.string.code_apply));

                            }else {
                                call_web_Service_for_promo(code_pas);}
                        }else {
                            Utils.TOAST_NO_INTERNET_CONNECTION(Detail_Activity.this, "" + getResources().getString(R.string.already));

                        }
                    }else{{
                        Utils.TOAST_NO_INTERNET_CONNECTION(Detail_Activity.this, "" + getResources().getString(R.string.no_internet_connection));

                    }}
                }
            });


            // Runs last in the try, so any earlier exception skips it.
            setCustomeFont();
        } catch (Exception e){

        }


    }

    /**
     * Applies the app font to every bound view except btnBack, which is an ImageView.
     */
    private void setCustomeFont(){
        Utils.FONTS(this,_date_t);
        Utils.FONTS(this,_pickup_place_Name_t);
        Utils.FONTS(this,_Drop_off_place_t);
        Utils.FONTS(this,_total_Fare_t);
        Utils.FONTS(this,_user_phone_t);
        Utils.FONTS(this,_Code);
        Utils.FONTS(this,_Apply);
        Utils.FONTS(this,_Confirm);

    }
    /**
     * Sends the phone, code, city, current fare and both coordinate strings. For example, with
     * fare "500" the server may return new_fare "450" and promo_id "7"; the screen then shows 450,
     * old_fare becomes "500", _Total_Fare becomes "450", promo_code_id becomes "7", and the
     * booking request sends these values.
     */
    private void call_web_Service_for_promo(String code) {
        final String _Url = WebServices.PROMO_COD_SERVICE(Detail_Activity.this, _User_Phone_No, code, City, _Total_Fare,Pick_up_Lat_LOn,Drop_off_Lat_LOn);


        pDialog.show();
        pDialog.show();
        Log.e("Url", _Url);
        try {
            // enqueue runs the call on an OkHttp worker thread, so both callbacks post back with
            // runOnUiThread before touching dialogs, views or fields.
            Utils.getTrustedHttpClient().newCall(new Request.Builder().url(_Url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            Utils.TOAST_ERROR_RESPONSE(Detail_Activity.this, "" + getResources().getString(R.string.no_response_from_server_again));

                        }
                    });


                }

                @Override
                public void onResponse(Call call, final Response result) throws IOException {

                    // The body is read on the worker thread before the hop to the main thread.
                    final String body = Utils.READ_BODY(this, call, result);
                    if (body == null) return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                JSONObject jsonObject = new JSONObject(body);

                                // A missing or JSON-null "status" skips both branches. getString
                                // turns a JSON boolean true into the string "true", so both forms
                                // pass the equals check.
                                if (!jsonObject.isNull("status")) {
                                    String status_of_code = jsonObject.getString("status");
                                    if (status_of_code.equals("true")) {

                                        String total_fare = jsonObject.getString("new_fare");
                                        promo_code_id = jsonObject.getString("promo_id");


                                        Fare_CONFIRMATION(Detail_Activity.this, total_fare);
                                        _total_Fare_t.setText(total_fare);


                                        // old_fare must capture _Total_Fare before the next step
                                        // overwrites it with the discounted fare, or the original
                                        // price would be lost.
                                        old_fare = _Total_Fare;
                                        _Code.setText("");
                                        _Code.setCursorVisible(false);
                                        _Total_Fare = total_fare;
                                        _IS_PROMO_CODE_APPLY = true;
                                        pDialog.dismiss();
                                    } else {
                                        // If "error" is missing, getString throws, and the catch
                                        // shows the generic no-response toast instead.
                                        String error = jsonObject.getString("error");
                                        Utils.TOAST_ERROR_RESPONSE(Detail_Activity.this, "" + error);
                                        pDialog.dismiss();

                                    }
                                }

                            } catch (Exception e) {
                                pDialog.dismiss();
                                Utils.TOAST_ERROR_RESPONSE(Detail_Activity.this, "" + getResources().getString(R.string.no_response_from_server_again));

                                e.printStackTrace();
                            }

                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * The no-argument Handler binds to the calling thread's looper, which is the main thread here
     * because this is called from a click. After 1 * 60000 ms (60 s), if Is_response is still
     * false, it cancels Confirm_Url when that is set, shows the no-response toast and dismisses
     * pDialog. Is_response is checked only once.
     */
    private void Cencel_Webservice(){

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!Is_response) {

                    if (Confirm_Url != null) {
                        Confirm_Url.cancel();
                    }

                    Utils.TOAST_ERROR_RESPONSE(Detail_Activity.this, "" + getResources().getString(R.string.no_response_from_server_again));
                    pDialog.dismiss();
                }
            }
        }, 1 * 60000);



    }

    /**
     * The booking sends the current _Total_Fare (discounted if a promo applied), promo_code_id and
     * old_fare ("nil" without a promo), both distances, the encoded names and the raw coordinates.
     * A true "status" with a "bookings" object stores its id, opens payment selection and sets
     * _IS_BACK_OR_NOT.
     */
    private void call_web_Service_for_confirm_booking() {

        Pick_up_Encode_String = Utils.Encode_String(Pickup_area);
        Drop_off_Encode_String = Utils.Encode_String(Drop_area);
        PickUp_Place_Encode_String = Utils.Encode_String(PickUp_Place);
        DropOff_Place_Encode_String = Utils.Encode_String(DropOff_Place);

        String _Url = WebServices.CONFIRM_CAB_BOOKING(Detail_Activity.this, _User_Phone_No, _Date, City, PickUp_Place_Encode_String, DropOff_Place_Encode_String, Pick_up_Encode_String, Drop_off_Encode_String, _Total_Fare, _Deadmile_Distance, _Actual_Distance, promo_code_id, old_fare,_PICK_UP_LATITUDE,_PICK_UP_LONGITUDE, _DROP_OFF_LATITUDE, _DROP_OFF_LONGITUDE);

        pDialog.show();
        try {
            Utils.getTrustedHttpClient().newCall(new Request.Builder().url(_Url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Marks the call as answered so the 60 s watcher does not also show
                            // its timeout toast.
                            Is_response = true;
                            pDialog.dismiss();
                            Utils.TOAST_ERROR_RESPONSE(Detail_Activity.this, "" + getResources().getString(R.string.no_response_from_server_again));

                        }
                    });


                }

                @Override
                public void onResponse(Call call, final Response result) throws IOException {

                    final String body = Utils.READ_BODY(this, call, result);
                    if (body == null) return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(body);


                                // getBoolean accepts a JSON boolean or the strings "true"/"false";
                                // anything else, or a missing key, throws into the catch.
                                Boolean status_of_code = jsonObject.getBoolean("status");
                                pDialog.dismiss();
                                if (status_of_code) {

                                    // A true status without "bookings" only dismisses the dialog;
                                    // Is_response stays false, so the watcher shows its timeout
                                    // toast after 60 s.
                                    if (!jsonObject.isNull("bookings")) {
                                        JSONObject jsonObject1 = jsonObject.getJSONObject("bookings");
                                        id = jsonObject1.getString("id");
                                        Confirm_Id = id;

                                        FOR_CARD_SELECTION(Detail_Activity.this,Confirm_Id);

                                        _IS_BACK_OR_NOT = true;

                                        Is_response = true;


                                    }

                                } else {

                                    // A rejected booking shows the server's error text; a missing
                                    // "error" key throws into the catch.
                                    Utils.TOAST_ERROR(Detail_Activity.this, jsonObject.getString("error"));
                                    Is_response = true;
                                    pDialog.dismiss();

                                }
                            } catch (Exception e) {
                                pDialog.dismiss();
                                Utils.TOAST_ERROR_RESPONSE(Detail_Activity.this, "" + getResources().getString(R.string.no_response_from_server_again));

                                e.printStackTrace();
                            }

                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * While the driver search runs (search_cab true), back does nothing. Otherwise both branches
     * close the screen with the slide-right animation, and only the branch with no seat booked
     * clears the promo flag.
     */
    @Override
    public void onBackPressed() {

        if (!search_cab) {
            if (!_IS_SEAT_BOOK) {
                super.onBackPressed();
                finish();
                _IS_PROMO_CODE_APPLY = false;
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);


            } else {
                super.onBackPressed();
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

            }

        }
    }


    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Marks the seat as booked in the static _IS_SEAT_BOOK and shows the booking id, for example
     * "<message> 123.". OK clears _IS_BACK_OR_NOT, sets search_cab so back is blocked, and starts
     * the driver search.
     */
    private void BOOKING_CONFIRMATION(Context context, final String Booking_ID) {
        _IS_SEAT_BOOK = true;
        Log.e(tag, "booking finsh dialog me a gea");

        final MaterialDialog mMaterialDialog = new MaterialDialog(context);

        mMaterialDialog.setTitle(context.getResources().getString(R.string.Conirmation_booking_title));
        mMaterialDialog.setMessage(context.getResources().getString(R.string.Conirmation_booking_msg) + " " + Booking_ID + ".");
        mMaterialDialog.setPositiveButton(context.getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                _IS_BACK_OR_NOT = false;
                search_cab = true;

                search_cab_dialog();
            }
        });
        mMaterialDialog.show();


    }

    /**
     * Simulated driver search: a Timer fires every 3 s, and the posted Runnable runs on the main
     * thread. The second tick (about 6 s in) closes the progress dialog and shows the driver-found
     * dialog. The Timer is cancelled only when the activity is destroyed.
     */
    private void search_cab_dialog() {
        pDialog.setTitleText("Finding Driver . . .");
        pDialog.show();
        final Handler handler = new Handler();
        _Request_Trip_Timer = new Timer();
        final TimerTask doAsynchronousTask = new TimerTask() {

            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        if (dialog_value == 0) {
                            dialog_value = 1;
                        } else if (dialog_value == 1) {
                            // Moving to 5 makes every later tick match no branch, so the driver
                            // dialog appears once while the Timer keeps firing.
                            dialog_value = 5;
                            pDialog.dismiss();
                            DRIVER_CONFIRMATION(Detail_Activity.this);
                        }

                    }
                });
            }
        };
        _Request_Trip_Timer.schedule(doAsynchronousTask, 3000, 3000); // first run after 3 s, then every 3 s

    }

    /**
     * OK clears search_cab and starts App_Base_Activity with FLAG_ACTIVITY_NEW_TASK |
     * FLAG_ACTIVITY_CLEAR_TASK, which clears the existing task so back cannot return to this
     * booking flow.
     */
    private void DRIVER_CONFIRMATION(Context context) {

        final MaterialDialog mMaterialDialog = new MaterialDialog(context);

        mMaterialDialog.setTitle(context.getResources().getString(R.string.Conirmation_booking_title));
        mMaterialDialog.setMessage(context.getResources().getString(R.string.driver_find));
        mMaterialDialog.setPositiveButton(context.getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_cab = false;
                Intent i = new Intent(Detail_Activity.this, App_Base_Activity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });
        mMaterialDialog.show();
    }

    /**
     * The message is the success string, a space, the new fare and a period, for example "...
     * 450.".
     */
    private void Fare_CONFIRMATION(Context context, String new_Fare) {

        final MaterialDialog mMaterialDialog = new MaterialDialog(context);

        mMaterialDialog.setTitle(context.getResources().getString(R.string.title_succes));
        mMaterialDialog.setMessage(context.getResources().getString(R.string.success) + " " + new_Fare + ".");
        mMaterialDialog.setPositiveButton(context.getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();

            }
        });
        mMaterialDialog.show();
    }

    /**
     * Picks the payment route from the saved card list. A missing list, a null or empty card list,
     * or no card marked default all lead straight to BOOKING_CONFIRMATION, the cash route. If
     * several cards are marked default, the loop keeps the last one.
     */
    private void FOR_CARD_SELECTION(final Context context, final String Confirmation_ID) {
        Boolean is_default_item_selected = false;

        _Cards = Utils.GET_USER_CARD_FROM_SHARED_PREFS(Detail_Activity.this);
        if (_Cards != null) {
            // card list exists

            if (_Cards.get_Cards() != null) {
                // is user have cards
                if (_Cards.get_Cards().size() > 0) {
                    Log.e(tag, "card is exist");
                    // user have some cad
                    for (int j = 0; j < _Cards.get_Cards().size(); j++) {
                        // check one by one

                        if (_Cards.get_Cards().get(j).is_Checked_Default()) {
                            is_default_item_selected = true;
                            // it is default item is 100% selected
                            Card_ID = _Cards.get_Cards().get(j).get_Card_id();
                            Card_Number = _Cards.get_Cards().get(j).get_Card_Number();
                            Log.e(tag, "cardId" +Card_ID);


                        }

                    }

                    if (is_default_item_selected) {
                        // here there will be four options:
                        // cash, wallet, EasyPaisa or another registered card
                        Log.e(tag, "card  is default");
                        Log.e(tag, "cardId" + Card_ID);



                        // "Cash" confirms with no payment request; "Wallet" pays at once with card
                        // id "-1" and type 4; "EasyPaisa" asks first, then pays with "-1" and type
                        // 3. Any other Card_ID is a registered card, paid with that id and type 2.
                        // The EasyPaisa and card dialogs can also open Credit_Card_List instead.
                        if (Card_ID.equals("Cash")) {
                            // show dialog for confirmation
                            // show detail of book seat
                            pDialog.dismiss();

                            BOOKING_CONFIRMATION(context,Confirmation_ID);

                        } else if(Card_ID.equals("Wallet")) {
                            // pay from the wallet directly


                            _IS_SEAT_BOOK = true;
                            // Both static flags are set before the payment reply arrives, so they
                            // stay true even if that payment then fails.
                            _IS_Cards_show_or_not = true;
                            pDialog.dismiss();

                           For_Payment_Through_Card(_User_Phone_No, Confirmation_ID, "-1", 4);


                        }else if (Card_ID.equals("EasyPaisa")){

                            pDialog.dismiss();

                            _IS_SEAT_BOOK = true;
                            _IS_Cards_show_or_not = true;
                            final MaterialDialog mMaterialDialog = new MaterialDialog(context);
                            mMaterialDialog.setTitle(context.getResources().getString(R.string.payment));
                            mMaterialDialog.setMessage(context.getResources().getString(R.string.easypaisa_payment)+" "+_User_Phone_No);
                            mMaterialDialog.setPositiveButton(context.getResources().getString(R.string.confir), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                   For_Payment_Through_Card(_User_Phone_No, Confirmation_ID, "-1", 3);


                                    mMaterialDialog.dismiss();
                                }
                            });
                            mMaterialDialog.setNegativeButton(context.getResources().getString(R.string.credit_cards), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMaterialDialog.dismiss();
                                    Intent i = new Intent(Detail_Activity.this, Credit_Card_List.class);

                                    // Credit_Card_List gets the phone under "cell_no" and the
                                    // booking id under "id"; this screen is not finished and stays
                                    // beneath it.
                                    i.putExtra("cell_no", _User_Phone_No);
                                    i.putExtra("id", Confirmation_ID);
                                    startActivity(i);
                                }
                            });
                            mMaterialDialog.show();

                        }
                        else {
                            // show dialog to user Card is selected
                            // other option of card selection;


                            pDialog.dismiss();

                            _IS_SEAT_BOOK = true;
                            _IS_Cards_show_or_not = true;
                            final MaterialDialog mMaterialDialog = new MaterialDialog(context);
                            mMaterialDialog.setTitle(context.getResources().getString(R.string.payment));
                            // The message is card_register, the masked or stored card number, and
                            // card_register2, separated by spaces.
                            mMaterialDialog.setMessage(context.getResources().getString(R.string.card_register) + " " + Card_Number + " " + context.getResources().getString(R.string.card_register2));
                            mMaterialDialog.setPositiveButton(context.getResources().getString(R.string.defalt), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                     For_Payment_Through_Card(_User_Phone_No, Confirmation_ID, Card_ID, 2);

                                    mMaterialDialog.dismiss();
                                }
                            });
                            mMaterialDialog.setNegativeButton(context.getResources().getString(R.string.credit_cards), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMaterialDialog.dismiss();
                                    Intent i = new Intent(Detail_Activity.this, Credit_Card_List.class);

                                    i.putExtra("cell_no", _User_Phone_No);
                                    i.putExtra("id", Confirmation_ID);
                                    startActivity(i);
                                }
                            });
                            mMaterialDialog.show();


                        }

                    } else {
                        // there is no card is default
                        // so cash in default
                        pDialog.dismiss();
                        Log.e(tag, "if no card default cash is default");
                        BOOKING_CONFIRMATION(context,Confirmation_ID);


                    }

                } else {
                    pDialog.dismiss();
                    Log.e(tag, "cash is default");
                    // cash is also in default

                    BOOKING_CONFIRMATION(context,Confirmation_ID);

                }

            } else {
                pDialog.dismiss();
                Log.e(tag, "cash is default");
                // cash is also in default

                BOOKING_CONFIRMATION(context,Confirmation_ID);
            }

        } else {
            // card is not exist;
            pDialog.dismiss();
            Log.e(tag, "cash is default");
            // cash is also in default

            BOOKING_CONFIRMATION(context,Confirmation_ID);

        }
    }

    /**
     * Sends the payment for booking id and method. On success it shows the booking confirmation
     * for that id.
     */
    private void For_Payment_Through_Card(String cell, String id, String _C_ID, int payment_ID) {

        // payment_ID is 2 for a registered card, 3 for EasyPaisa and 4 for the wallet, as passed
        // by FOR_CARD_SELECTION; _C_ID is "-1" except for a registered card.
        String _Url = WebServices.CONFIRM_CREDIT_CARD_TRANS(Detail_Activity.this, cell, id, _C_ID, payment_ID);

        pDialog.show();
        try {
            Utils.getTrustedHttpClient().newCall(new Request.Builder().url(_Url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            Utils.TOAST_ERROR_RESPONSE(Detail_Activity.this, "" + getResources().getString(R.string.no_response_from_server_again));

                        }
                    });


                }

                @Override
                public void onResponse(Call call, final Response result) throws IOException {
                    final String body = Utils.READ_BODY(this, call, result);
                    if (body == null) return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {

                                JSONObject jsonObject = new JSONObject(body);


                                // A missing or non-boolean "status" throws, and the catch only
                                // dismisses the dialog, with no toast.
                                Boolean Is_Response = jsonObject.getBoolean("status");
                                if (Is_Response) {
                                    pDialog.dismiss();
                                    // id here is the method parameter, which shadows the field of
                                    // the same name.
                                    BOOKING_CONFIRMATION(Detail_Activity.this,id);


                                } else {
                                    String error = jsonObject.getString("error");
                                    Utils.TOAST_ERROR(Detail_Activity.this, "" + error);
                                    pDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                pDialog.dismiss();


                            }
                        }
                    });


                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen hides the progress dialog, but enqueued requests keep running and
        // their callbacks still act on this screen.
        if (pDialog != null) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pDialog != null) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
        // Stops the driver-search Timer so its thread no longer posts ticks for this destroyed
        // screen.
        if (_Request_Trip_Timer != null) {
            _Request_Trip_Timer.cancel();
        }
    }


}
