/*
 * Collects pickup, drop-off and extra address text for an intercity ride, sends the booking to the
 * server, then settles payment and shows the booking number. onCreate reads fare, time, city,
 * promo and car values from the launching Intent, and the confirm button's handler
 * Confirmation_Clicked checks the text before calling Booking_Confirm. A successful booking
 * response stores the booking id and passes it to FOR_CARD_SELECTION. That method reads the stored
 * default payment method and then confirms at once, charges through For_Payment_Through_Card, or
 * hands off to Credit_Card_List. Static flags in Utils (_IS_BACK_OR_NOT, _IS_SEAT_BOOK,
 * _IS_Cards_show_or_not) carry state across taps and back presses, and one progress dialog is
 * shared by these steps.
 */
package com.app.daewoocab.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.toolbox.JsonObjectRequest;
import com.app.daewoocab.R;
import com.app.daewoocab.modle.Card_info_list;
import com.app.daewoocab.modle.User;
import com.app.daewoocab.utils.Utils;
import com.app.daewoocab.webservices.WebServices;

import java.io.IOException;

import me.drakeet.materialdialog.MaterialDialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class Confirmation_Activity extends AppCompatActivity {
    private JsonObjectRequest _conirmation_Url_Webservice;
    User user;
    JsonObjectRequest Card_Info_Request_To_Server;
    /**
     * Booking values filled in onCreate from the Intent extras and the stored user, then passed
     * unchanged as parameters to Booking_Confirm.
     */
    String _cell_Number = "", _old_Fare = "", _new_Fare = "", _pickUp_Time = "", _pickUp_City = "", _dropoff_City = "",
            _promo_id = "", _car_id = "";
    /**
     * id holds the booking id from the last successful booking response, and onBackPressed reuses
     * it to show the confirmation dialog again.
     */
    String Pick_Up_Address = "", id;
    String Drop_Off_Address = "";
    /**
     * Overwritten with the field's text on each confirm tap.
     */
    String Addessional_Detail_Address = "nil";
    /**
     * Copy of the booking id, used when confirm is tapped again after a booking already exists.
     */
    String Confirm_Id;
    /**
     * Id and number of the card marked default in the stored card list. Card_ID may also be one of
     * the names Cash, Wallet or EasyPaisa, which FOR_CARD_SELECTION handles separately.
     */
    String Card_ID, Card_Number;
    Card_info_list _Cards;
    /**
     * Single progress dialog shared by the booking and payment requests. It is created
     * non-cancelable in onCreate, so the user cannot close it while a request runs.
     */
    SweetAlertDialog pDialog;
    /**
     * Tracks whether the user chose to guide the driver; while true, an empty drop-off address is
     * accepted and a guide note is sent with it.
     */
    boolean check_box_clicked = false;

    /**
     * Filled by ButterKnife.inject in onCreate and null before that call.
     */
    EditText _pick_address;
    EditText _drop_address;
    EditText _additional_address;
    CheckBox _checkbox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation_inter_city_booking);
        // Must run after setContentView so the views exist, and before the view fields below are
        // used.
        ButterKnife.inject(this);
        Utils.CREATE_ACTION_BAR(Confirmation_Activity.this, getSupportActionBar(),
                getResources().getString(R.string.confirmation) + "");
        Utils.CHANGE_COLOR_OF_ANDROID_STATUS_BAR(Confirmation_Activity.this);
        user = Utils.GET_USER_FROM_SHARED_PREFS(Confirmation_Activity.this);

        pDialog = new SweetAlertDialog(Confirmation_Activity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#44AFDB"));
        pDialog.setTitleText("Please Wait ...");
        pDialog.setCancelable(false);

        Intent intent = getIntent();

        // All of these steps share one try block, so an exception at any step skips the ones after
        // it, including the listeners and fonts.
        try {
            _cell_Number = user.get_Cell_Number();
            _old_Fare = intent.getStringExtra("old_price");
            _new_Fare = intent.getStringExtra("new_price");
            _pickUp_Time = intent.getStringExtra("time");
            _pickUp_City = intent.getStringExtra("pickup_city");
            _dropoff_City = intent.getStringExtra("drop_city");
            _promo_id = intent.getStringExtra("promo_code");
            _car_id = intent.getStringExtra("car_type");

            // Cursors start hidden, and each field shows its cursor only once it is tapped.
            _pick_address.setCursorVisible(false);
            _drop_address.setCursorVisible(false);
            _additional_address.setCursorVisible(false);

            _pick_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _pick_address.setCursorVisible(true);
                }
            });

            _drop_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _drop_address.setCursorVisible(true);
                }
            });

            _additional_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _additional_address.setCursorVisible(true);
                }
            });

            _checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The flag, not the box's own state, decides what is sent. setChecked forces
                    // the box to match the flag after each tap.
                    if (check_box_clicked) {
                        check_box_clicked = false;
                        _checkbox.setChecked(false);
                        Log.e(Utils.tag, "" + check_box_clicked);
                    } else {

                        check_box_clicked = true;
                        _checkbox.setChecked(true);
                        Log.e(Utils.tag, "" + check_box_clicked);
                    }
                }
            });
            //setting custome fonts
            setCustomeFont();
        } catch (Exception e) {

        }

    }

    private void setCustomeFont() {
        Utils.FONTS(Confirmation_Activity.this, _pick_address);
        Utils.FONTS(Confirmation_Activity.this, _drop_address);
        Utils.FONTS(Confirmation_Activity.this, _additional_address);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Click handler bound by the view injector. It checks connectivity, reads the three fields and
     * replaces each run of whitespace with %20. It then either creates the booking or, when one
     * was already made, goes straight to payment selection.
     */
    public void Confirmation_Clicked() {
        if (Utils.DETECT_INTERNET_CONNECTION(Confirmation_Activity.this)) {
            Pick_Up_Address = _pick_address.getText().toString();
            // Example: "Main  Road 5" becomes "Main%20Road%205", and the result is then passed
            // through Utils.Encode_String before it is sent.
            String replace_name_pick = Pick_Up_Address.replaceAll("\\s+", "%20");
            Pick_Up_Address = replace_name_pick;

            Drop_Off_Address = _drop_address.getText().toString();
            String replace_name_drop = Drop_Off_Address.replaceAll("\\s+", "%20");
            Drop_Off_Address = replace_name_drop;

            Addessional_Detail_Address = _additional_address.getText().toString();
            String replace_name_addessional = Addessional_Detail_Address.replaceAll("\\s+", "%20");
            Addessional_Detail_Address = replace_name_addessional;

            Log.e(Utils.tag, Pick_Up_Address + Drop_Off_Address);
            // Pickup is required, while drop-off may be empty only when the guide check box is
            // set. Each missing value shows its own string resource through the toast helper.
            if (!Pick_Up_Address.equals("")) {
                if (Drop_Off_Address.equals("") && (!check_box_clicked)) {
                    Utils.TOAST_NO_INTERNET_CONNECTION(Confirmation_Activity.this,
                            getResources().getString(R.string.drop_detail) + "");
                } else {
                    // _IS_BACK_OR_NOT is set once a booking id has been received, so a repeat tap
                    // does not create a second booking and reuses Confirm_Id instead.
                    if (!Utils._IS_BACK_OR_NOT) {
                        // When guiding is chosen, the literal guide text is appended after the
                        // encoded drop-off address. An empty drop-off therefore sends only that
                        // text.
                        Booking_Confirm(_cell_Number, _pickUp_Time,
                                _pickUp_City, Utils.Encode_String(Pick_Up_Address),
                                Utils.Encode_String(Drop_Off_Address) + (check_box_clicked ? "I Will Guide The Driver" : ""),
                                _new_Fare, _promo_id, _old_Fare,
                                Utils.Encode_String(Addessional_Detail_Address),
                                _dropoff_City, _car_id);
                    } else {
                        Log.e(Utils.tag, "confirm id is :" + Confirm_Id);
                        FOR_CARD_SELECTION(Confirmation_Activity.this, Confirm_Id);
                    }
                }
            } else {
                Utils.TOAST_NO_INTERNET_CONNECTION(Confirmation_Activity.this,
                        getResources().getString(R.string.pick_detail) + "");
            }
        } else {
            Utils.TOAST_NO_INTERNET_CONNECTION(Confirmation_Activity.this,
                    getResources().getString(R.string.no_internet_connection) + "");
        }

    }

    //    Booking confirmation
    public void Booking_Confirm(String cell_no, String time, String pickup_city,
                                String pickup_place, String drop_place, String new_fare,
                                String promo_code, String old_fare, String additonal_dsc,
                                String drop_city, String car) {
        // The progress dialog stays up through card selection, and the branches of
        // FOR_CARD_SELECTION or the error paths below dismiss it.
        pDialog.show();
        // The request URL is built from every booking parameter.
        String Confirmation_booking_url_ = WebServices.BOOKING_INTERCITY_CONFIRM(Confirmation_Activity.this,
                cell_no, time,
                pickup_city, pickup_place, drop_place, new_fare, promo_code,
                old_fare, additonal_dsc, drop_city, car);


        try {
            OkHttpClient client = Utils.getTrustedHttpClient();
            Request new_request = new Request.Builder()
                    .url(Confirmation_booking_url_)
                    .build();


            // enqueue runs the call off the main thread, so both callbacks switch to the UI thread
            // with runOnUiThread before touching dialogs or views.
            client.newCall(new_request).enqueue(new Callback() {
                @Override
                public void onFailure(Call request, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            Utils.TOAST_ERROR_RESPONSE(Confirmation_Activity.this,
                                    "" + getResources().getString(R.string.no_response_from_server_again));

                        }
                    });
                }

                @Override
                public void onResponse(Call request, final Response response) throws IOException {
                    final String body = Utils.READ_BODY(this, request, response);
                    // When READ_BODY yields null, the callback returns without any UI work.
                    if (body == null) return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject response_confirmation_url = new JSONObject(body);

                                Log.e(Utils.tag, "response : " + response_confirmation_url);
                                // A true status with a bookings object stores the id in both id
                                // and Confirm_Id and moves on to payment. A false status shows the
                                // server's error text.
                                if (response_confirmation_url.getBoolean("status")) {
                                    if (!response_confirmation_url.isNull("bookings")) {
                                        JSONObject booking = response_confirmation_url.getJSONObject("bookings");
                                        id = booking.getString("id");
                                        Confirm_Id = id;
                                        FOR_CARD_SELECTION(Confirmation_Activity.this, id);
                                        // Set after FOR_CARD_SELECTION so that a later confirm tap
                                        // skips creating another booking.
                                        Utils._IS_BACK_OR_NOT = true;
                                    }
                                } else {
                                    Utils.TOAST_ERROR(Confirmation_Activity.this,
                                            "" + response_confirmation_url.getString("error"));
                                    pDialog.dismiss();
                                }
                            } catch (Exception e) {
                                // Malformed JSON or a missing key ends here and shows the
                                // no-response message.
                                pDialog.dismiss();
                                Utils.TOAST_ERROR_RESPONSE(Confirmation_Activity.this,
                                        "" + getResources().getString(R.string.no_response_from_server));

                            }
                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    //    Making decision making of what card you select

    private void FOR_CARD_SELECTION(final Context context, final String id) {
        // Saved cards come from shared prefs. When the list is missing or empty, or no card is
        // marked default, the booking is treated as cash and confirmed at once.
        Boolean cardIsDefault = false;
        _Cards = Utils.GET_USER_CARD_FROM_SHARED_PREFS(Confirmation_Activity.this);
        if (_Cards != null && _Cards.get_Cards() != null && _Cards.get_Cards().size() > 0) {
            Log.e(Utils.tag, "card is exist");
            // The loop does not stop at the first match, so if several cards are marked default,
            // the last one wins.
            for (int i = 0; i < _Cards.get_Cards().size(); i++) {
                if (_Cards.get_Cards().get(i).is_Checked_Default() == true) {
                    Card_ID = _Cards.get_Cards().get(i).get_Card_id();
                    Card_Number = _Cards.get_Cards().get(i).get_Card_Number();
                    Log.e(Utils.tag, "cardId" + Card_ID);
                    cardIsDefault = true;
                }
            }
            if (cardIsDefault == true) {
                Log.e(Utils.tag, "card  is default");
                Log.e(Utils.tag, "cardId" + Card_ID);
                if (Card_ID.equals("Cash")) {
                    // Cash confirms without any payment call to the server.
                    pDialog.dismiss();
                    //simply show booking confirmation without any card dialog
                    BOOKING_CONFIRMATION(Confirmation_Activity.this, id);

                } else if (Card_ID.equals("Wallet")) {
                    // These flags make a back press reshow the booking dialog instead of leaving.
                    // Wallet then charges with card id -1 and payment type 4, with no dialog.
                    Utils._IS_SEAT_BOOK = true;
                    Utils._IS_Cards_show_or_not = true;

                    pDialog.dismiss();
                    For_Payment_Through_Card(_cell_Number, id, "-1", 4);
                } else if (Card_ID.equals("EasyPaisa")) {
                    // EasyPaisa shows a dialog naming the user's cell number. Confirm charges with
                    // card id -1 and payment type 3, and the other button opens Credit_Card_List
                    // with the cell number and booking id so that another card can be chosen.
                    pDialog.dismiss();
                    Utils._IS_SEAT_BOOK = true;
                    Utils._IS_Cards_show_or_not = true;
                    final MaterialDialog mMaterialDialog = new MaterialDialog(context);
                    mMaterialDialog.setTitle(context.getResources().getString(R.string.payment));
                    mMaterialDialog.setMessage(context.getResources().getString(R.string.easypaisa_payment) + " " + _cell_Number);
                    mMaterialDialog.setPositiveButton(context.getResources().getString(R.string.confir),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    For_Payment_Through_Card(_cell_Number, id, "-1", 3);
                                    mMaterialDialog.dismiss();
                                }
                            });
                    mMaterialDialog.setNegativeButton(context.getResources().getString(R.string.credit_cards),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMaterialDialog.dismiss();
                                    Intent in = new Intent(Confirmation_Activity.this, Credit_Card_List.class);
                                    in.putExtra("cell_no", _cell_Number);
                                    in.putExtra("id", id);
                                    startActivity(in);
                                }
                            });
                    mMaterialDialog.show();
                } else {//simply show dialog with default card
                    // Any other value is a stored card id. The dialog shows its card number, and
                    // the default button charges that card with payment type 2.
                    pDialog.dismiss();
                    Utils._IS_SEAT_BOOK = true;
                    Utils._IS_Cards_show_or_not = true;
                    final MaterialDialog mMaterialDialog = new MaterialDialog(context);
                    mMaterialDialog.setTitle(context.getResources().getString(R.string.payment));
                    mMaterialDialog.setMessage(context.getResources().getString(R.string.card_register) + " " + Card_Number + " " + context.getResources().getString(R.string.card_register2));
                    mMaterialDialog.setPositiveButton(context.getResources().getString(R.string.defalt),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    For_Payment_Through_Card(_cell_Number, id, Card_ID, 2);
                                    mMaterialDialog.dismiss();
                                }
                            });
                    mMaterialDialog.setNegativeButton(context.getResources().getString(R.string.credit_cards),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMaterialDialog.dismiss();
                                    Intent in = new Intent(Confirmation_Activity.this, Credit_Card_List.class);
                                    in.putExtra("cell_no", _cell_Number);
                                    in.putExtra("id", id);
                                    startActivity(in);
                                }
                            });
                    mMaterialDialog.show();
                }
            } else {
                //simply show booking confirmation
                pDialog.dismiss();
                Log.e(Utils.tag, "if no card default cash is default");
                BOOKING_CONFIRMATION(Confirmation_Activity.this, id);
            }
        } else {
            pDialog.dismiss();
            Log.e(Utils.tag, "cash is default");
            //simply show booking confirmation without any card dialog
            BOOKING_CONFIRMATION(Confirmation_Activity.this, id);
        }
    }

    /**
     * Asks the server to charge the booking. The confirmation dialog is shown only when status is
     * true, and a network failure hides the progress dialog and shows the no-response message.
     */
    private void For_Payment_Through_Card(String cell_number, final String id, String card_id, int payment_type) {
        // card_id and payment_type go straight into the URL. Callers pass a real card id with 2,
        // or -1 with 3 or 4.
        String confrim_payment_Url = WebServices.CONFIRM_CREDIT_CARD_TRANS(Confirmation_Activity.this,
                cell_number, id, card_id, payment_type);
        pDialog.show();
        try {
            OkHttpClient client = Utils.getTrustedHttpClient();
            Request new_request = new Request.Builder()
                    .url(confrim_payment_Url)
                    .build();
            client.newCall(new_request).enqueue(new Callback() {
                @Override
                public void onFailure(Call request, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            Utils.TOAST_ERROR_RESPONSE(Confirmation_Activity.this,
                                    "" + getResources().getString(R.string.no_response_from_server_again));
                        }
                    });
                }

                @Override
                public void onResponse(Call request, final Response response) throws IOException {

                    final String body = Utils.READ_BODY(this, request, response);
                    if (body == null) return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject object = new JSONObject(body);
                                // A false status shows the server's error and keeps this screen
                                // open with the booking already made, so the next confirm tap
                                // retries payment through Confirm_Id.
                                if (object.getBoolean("status")) {
                                    pDialog.dismiss();
                                    BOOKING_CONFIRMATION(Confirmation_Activity.this, id);
                                } else {
                                    Utils.TOAST_ERROR(Confirmation_Activity.this, "" + object.getString("error"));
                                    pDialog.dismiss();
                                }
                            } catch (Exception e) {
                                // A JSON failure only dismisses the progress dialog and shows no
                                // message.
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


    /**
     * Final dialog showing the booking id. It sets _IS_SEAT_BOOK, so from now on onBackPressed
     * reshows this dialog or finishes instead of going back normally.
     */
    private void BOOKING_CONFIRMATION(final Context context, final String id) {
        Utils._IS_SEAT_BOOK = true;
        Log.e(Utils.tag, "booking finsh dialog me a gea");
        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
        mMaterialDialog.setTitle(context.getResources().getString(R.string.Conirmation_booking_title));
        mMaterialDialog.setMessage(context.getResources().getString(R.string.Conirmation_booking_msg) + " " + id + ".");
        mMaterialDialog.setPositiveButton(context.getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                // Clearing _IS_BACK_OR_NOT lets the next confirm screen create a new booking.
                // finish removes this screen, so back from the base activity does not return here.
                Utils._IS_BACK_OR_NOT = false;
                Intent in = new Intent(Confirmation_Activity.this, App_Base_Activity.class);
                startActivity(in);
                finish();
            }
        });
        mMaterialDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the progress dialog only when it is showing; onDestroy repeats the same check.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Before a booking exists, back behaves normally. Afterwards, back reshows the
        // confirmation dialog when a payment path set _IS_Cards_show_or_not, and otherwise just
        // finishes. Both flags are static, so values left from an earlier booking also apply here.
        if (!Utils._IS_SEAT_BOOK) {
            super.onBackPressed();
        } else {
            //seat is already booked: show the confirmation dialog again
            if (Utils._IS_Cards_show_or_not) {
                BOOKING_CONFIRMATION(Confirmation_Activity.this, id);
            } else {
                Log.e(Utils.tag, "finish");
                finish();
            }
        }
    }
}
