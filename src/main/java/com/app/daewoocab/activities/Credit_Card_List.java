/*
 * Lists the payment options saved in shared preferences and books the trip with whichever row the
 * user picks. The booking id and cell number come from the starting intent, and the list is filled
 * only when a connection is detected. Cash confirms the booking at once; every other choice first
 * sends a confirmation request over HTTP with a payment type code and confirms only on a true
 * "status". Confirming starts a timed driver search that shows a driver dialog, and that dialog's
 * OK clears the task and opens App_Base_Activity. The shared progress dialog, the search_cab flag
 * and dialog_value carry state between these steps.
 */
package com.app.daewoocab.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.toolbox.JsonObjectRequest;
import com.app.daewoocab.Interface.card_listener;
import com.app.daewoocab.R;
import com.app.daewoocab.adapter.Card_Information_list_Adapter;
import com.app.daewoocab.modle.Card_info_list;
import com.app.daewoocab.utils.Utils;
import com.app.daewoocab.webservices.WebServices;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import me.drakeet.materialdialog.MaterialDialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * This activity displays the card list of profile and select any on row for payment of trip.
 *
 */
public class Credit_Card_List extends AppCompatActivity implements card_listener {
    ListView _ListView;
    Card_info_list _Cards;

    /**
     * Set to true when the driver search starts and back to false on the driver dialog's OK; while
     * it is true, the back button is ignored.
     */
    Boolean search_cab = false;
    /**
     * Booking id from the "id" extra; it is sent to the server as the booking id and shown in the
     * confirmation message.
     */
    String id;
    /**
     * Taken from the "cell_no" intent extra and passed as the first argument of the confirmation
     * request.
     */
    String mobile_no;
    /**
     * Driver-search state: 0 before the first timer tick, 1 after it, and 5 once the driver dialog
     * has been shown.
     */
    int dialog_value = 0;

    JsonObjectRequest Card_Info_Request_To_Server = null;
    Timer _Request_Trip_Timer = null;
    /**
     * Created while the activity is constructed on the main thread, so Runnables posted to it from
     * the timer thread run on the UI thread.
     */
    final Handler handler = new Handler();

    /**
     * The progress dialog is reused for the payment request and for the driver search, and it is
     * only created when a connection is detected.
     */
    SweetAlertDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.card_select_activity);

        /*Creating list view reference */
        _ListView = (ListView) findViewById(R.id.list_card_s);

        /* Create Action bar on Custom View. */
        Utils.CREATE_ACTION_BAR(this, getSupportActionBar(), "" + getResources().getString(R.string.select_card));
        Utils.CHANGE_COLOR_OF_ANDROID_STATUS_BAR(this);

        try {
            // Without a connection, the extras are not read and the list stays empty; only the
            // error toast is shown.
            if (Utils.DETECT_INTERNET_CONNECTION(this)) {
                /* Sweet Alert, to show the processing */
                pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                pDialog.getProgressHelper().setBarColor(Color.parseColor("#44AFDB"));
                pDialog.setTitleText("Please Wait ...");
                pDialog.setCancelable(false);

                Intent _Intent = getIntent();
                id = _Intent.getStringExtra("id");
                mobile_no = _Intent.getStringExtra("cell_no");

                get_data_from_sheard_pref();
            }
            /* If not internet connection */
            else {
                Utils.TOAST_ERROR(this, "" + getResources().getString(R.string.no_internet_connection));
            }
        } catch (Exception e) {
            Log.e(Utils.tag, "Base Activty");
        }
    }


    /**
     * This function will reteive card info from shared pef and populate to
     * List view
     */
    private void get_data_from_sheard_pref() {
        _Cards = Utils.GET_USER_CARD_FROM_SHARED_PREFS(this);
        // The adapter is attached only when at least one card is stored, so an empty store leaves
        // the ListView with no adapter.
        if (_Cards.get_Cards().size() > 0) {
            Card_Information_list_Adapter sugest_adapter = new Card_Information_list_Adapter(this, R.layout.adapter_card_info_list, _Cards);
            _ListView.setAdapter(sugest_adapter);
            sugest_adapter.notifyDataSetChanged();
        }
    }

    /**
     * This MaterialDialog can show message on screen to say the status of booking.
     */
    private void BOOKING_CONFIRMATION(Context mContext, String code) {
        // Sets the shared Utils flag before the dialog appears, whether the booking came from a
        // cash row or a successful server response.
        Utils._IS_SEAT_BOOK = true;
        final MaterialDialog mMaterialDialog = new MaterialDialog(mContext);
        mMaterialDialog.setTitle(mContext.getResources().getString(R.string.Conirmation_booking_title));
        // The code is appended after a space and followed by a period, so booking id 42 ends the
        // message with " 42.".
        mMaterialDialog.setMessage(mContext.getResources().getString(R.string.Conirmation_booking_msg) + " " + code + ".");
        mMaterialDialog.setPositiveButton(mContext.getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                // Dismissing the confirmation with OK is what starts the simulated driver search.
                search_cab_dialog();
            }
        });
        mMaterialDialog.show();
    }

    private void search_cab_dialog() {
        pDialog.setTitleText("Finding Driver . . .");
        pDialog.show();
        search_cab = true;
        // The timer is cancelled only when the screen is destroyed, so it keeps ticking after the
        // driver dialog; dialog_value at 5 makes those extra ticks do nothing.
        _Request_Trip_Timer = new Timer();
        TimerTask Recived_notification = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog_value == 0) {
                            dialog_value = 1;
                        } else if (dialog_value == 1) {
                            dialog_value = 5;
                            pDialog.dismiss();
                            DRIVER_CONFIRMATION(Credit_Card_List.this);
                        }
                    }
                });
            }
        };
        // Both the delay and the period are 3000 ms. The first tick at 3 s moves dialog_value from
        // 0 to 1, and the second at 6 s sets it to 5, closes the progress dialog and shows the
        // driver dialog.
        _Request_Trip_Timer.schedule(Recived_notification, 3000, 3000);
    }

    /**
     * This function creates the driver confirmation dailog whose message
     * represent the Driver assign successfully.
     */
    private void DRIVER_CONFIRMATION(Context mContext) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(mContext);
        mMaterialDialog.setTitle(mContext.getResources().getString(R.string.Conirmation_booking_title));
        mMaterialDialog.setMessage(mContext.getResources().getString(R.string.driver_find));
        mMaterialDialog.setPositiveButton(mContext.getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_cab = false;

                Intent intent = new Intent(Credit_Card_List.this, App_Base_Activity.class);
                // CLEAR_TASK together with NEW_TASK removes every activity from the task, so the
                // base screen becomes its only activity; finish() then closes this one as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                Credit_Card_List.this.finish();
            }
        });
        mMaterialDialog.show();
    }

    @Override
    public void _Row_Clicked(String tranc_id) {
        if (tranc_id.equals("Cash")) {
            BOOKING_CONFIRMATION(Credit_Card_List.this, id);
        } else if (tranc_id.equals("EasyPaisa")) {
            For_Payment_Through_Card(mobile_no, id, "-1", 3);
        } else if (tranc_id.equals("Wallet")) {
            For_Payment_Through_Card(mobile_no, id, "-1", 4);
        } else {
            For_Payment_Through_Card(mobile_no, id, tranc_id, 2);
        }
    }


    /**
     * This function will send the request to the server
     * to make the booking of trip.
     */
    private void For_Payment_Through_Card(String mobile_no, String booking_id, String tranc_id, int paymnuet_type) {

        /*
        * Creating URL String for webservices.
        * */
        String URL = WebServices.CONFIRM_CREDIT_CARD_TRANS(this, mobile_no, booking_id, tranc_id, paymnuet_type);

        pDialog.show();

        try {
            OkHttpClient client = Utils.getTrustedHttpClient();

            Request request = new Request.Builder()
                    .url(URL)
                    .build();

            // enqueue returns at once, and OkHttp calls onFailure or onResponse on a background
            // thread, so each UI change is posted with runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // Something went wrong
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stuff that updates the UI
                            pDialog.dismiss();
                            Utils.TOAST_ERROR_RESPONSE(Credit_Card_List.this, "" + getResources().getString(R.string.no_response_from_server_again));
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String body = Utils.READ_BODY(this, call, response);
                    // A null body ends the callback here, before any UI work is posted.
                    if (body == null) return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stuff that updates the UI
                            try {
                                // A missing "status" or "error" key throws and only dismisses the
                                // dialog.
                                JSONObject json = new JSONObject(body);
                                // A true status leads to the booking confirmation and then the
                                // driver search. A false status toasts the server's "error" text
                                // and leaves the user on the list to pick again.
                                if (json.getBoolean("status")) {
                                    pDialog.dismiss();
                                    BOOKING_CONFIRMATION(Credit_Card_List.this, id);
                                } else {
                                    Utils.TOAST_ERROR(Credit_Card_List.this, "" + json.getString("error"));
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (!search_cab)
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here avoids leaving a dialog attached to a window that is being destroyed.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
        // Cancelling stops the 3-second ticks, so no Runnable is posted after the activity is
        // gone.
        if (_Request_Trip_Timer != null)
            _Request_Trip_Timer.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the progress dialog is closed here; the timer keeps running, so a driver search
        // that has already started still moves on to the driver dialog.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }
}
