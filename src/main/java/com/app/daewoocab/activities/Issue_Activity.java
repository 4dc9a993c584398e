/*
 * Collects a ride rating and feedback and submits them to the server in one GET request. Clicks
 * bound by Issue_Activity$$ViewInjector drive the screen: the star handlers set count_ride_star
 * and swap the star images, six toggle pairs flip boolean flags and row colours, and Click_Button
 * reads the typed text and calls call_web_Service_for_submitt. That method builds the URL from the
 * intent extras read in onCreate plus this screen's state. It then runs the request on OkHttp's
 * background thread and returns to the UI thread for the progress dialog and the result. On a true
 * status, a confirmation dialog opens App_Base_Activity and closes this screen.
 */
package com.app.daewoocab.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.toolbox.JsonObjectRequest;
import com.app.daewoocab.R;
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

public class Issue_Activity extends AppCompatActivity {

    EditText _Feed_Back_ll;
    Button _Submit;

    /**
     * Each star position has one dd button here and one d button below; the star handlers show one
     * button of each pair and hide the other.
     */
    ImageButton _Star_dd_first_ll;
    ImageButton _Star_dd_secnod_ll;
    ImageButton _Star_dd_third_ll;
    ImageButton _Star_dd_four_ll;
    ImageButton _Star_dd_five_ll;


    ImageButton _Star_d_first_ll;
    ImageButton _Star_d_secnod_ll;
    ImageButton _Star_d_third_ll;
    ImageButton _Star_d_four_ll;
    ImageButton _Star_d_five_ll;

    ImageButton _time;
    ImageButton _driving;
    ImageButton _car;
    ImageButton _other;
    ImageButton _prof;
    ImageButton _rout;

    LinearLayout arrival_time;
    LinearLayout professional;
    LinearLayout driving;
    LinearLayout rout;
    LinearLayout car_quality;
    LinearLayout other;

    /**
     * The driver and app ratings arrive in the intent and are only passed through. count_ride_star
     * starts at 0, stays 0 unless a star is tapped, and is sent as it is.
     */
    int count_driver_star = 0;
    int count_app_star = 0;
    int count_ride_star = 0;
    /**
     * Feed_back comes from the intent and opptional from the text box at submit time; the two are
     * joined into one feedback parameter.
     */
    String Feed_back;
    String opptional;
    String Ride_Id;
    String _User_Phone_No;
    SweetAlertDialog pDialog;
    JsonObjectRequest Rate_Url = null;
    /**
     * There is one flag per row, in the order arrival_time, professional, driving, rout,
     * car_quality, other. A true flag marks the row red, and each flag is passed to RATE_RIDE in
     * this same order.
     */
    boolean cout_one = false;
    boolean cout_two = false;
    boolean cout_three = false;
    boolean cout_four = false;
    boolean cout_five = false;
    boolean cout_sex = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.inject, because the injector looks up views
        // in the content just set. setCustomeFont must follow inject, because it uses the bound
        // fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_pro);
        ButterKnife.inject(this);
        Utils.CREATE_ACTION_BAR(Issue_Activity.this, getSupportActionBar(), ""+getResources().getString(R.string.feedback_title));
        Utils.CHANGE_COLOR_OF_ANDROID_STATUS_BAR(Issue_Activity.this);
        // One progress dialog is built here and reused for every submit. Since it can't be
        // cancelled by the user, only the request callbacks or onPause/onDestroy remove it.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#44AFDB"));
        pDialog.setTitleText("Please Wait ...");
        pDialog.setCancelable(false);
        // A missing string extra comes back null, and a missing int extra falls back to 0.
        Intent intent = getIntent();
        _User_Phone_No = intent.getStringExtra("cell_no");
        Ride_Id = intent.getStringExtra("ride_id");
        count_driver_star = intent.getIntExtra("driver_star", 0);
        count_app_star = intent.getIntExtra("app_star", 0);
        Feed_back = intent.getStringExtra("feed_back");
        setCustomeFont();
    }

    private void setCustomeFont() {
        Utils.FONTS(this, _Feed_Back_ll);
        Utils.FONTS(this, _Submit);
    }

    /**
     * The Change_D_* handlers raise the rating to position N: dd 1..N are shown, d 1..N are hidden
     * and count_ride_star becomes N, while positions above N are left as they were. For example,
     * at 2 stars Change_D_four shows dd 3 and 4, hides d 3 and 4, and sets 4.
     */
    public void Change_D_One(View v){
        _Star_dd_first_ll.setVisibility(View.VISIBLE);
        _Star_d_first_ll.setVisibility(View.GONE);
        count_ride_star = 1;
    }
    public void Change_D_Two(View v){
        _Star_dd_first_ll.setVisibility(View.VISIBLE);
        _Star_dd_secnod_ll.setVisibility(View.VISIBLE);
        _Star_d_first_ll.setVisibility(View.GONE);
        _Star_d_secnod_ll.setVisibility(View.GONE);
        count_ride_star = 2;
    }
    public void Change_D_Three(View v){
        _Star_dd_first_ll.setVisibility(View.VISIBLE);
        _Star_dd_secnod_ll.setVisibility(View.VISIBLE);
        _Star_dd_third_ll.setVisibility(View.VISIBLE);
        _Star_d_first_ll.setVisibility(View.GONE);
        _Star_d_secnod_ll.setVisibility(View.GONE);
        _Star_d_third_ll.setVisibility(View.GONE);
        count_ride_star = 3;
    }
    public void Change_D_four(View v){
        _Star_dd_first_ll.setVisibility(View.VISIBLE);
        _Star_dd_secnod_ll.setVisibility(View.VISIBLE);
        _Star_dd_third_ll.setVisibility(View.VISIBLE);
        _Star_dd_four_ll.setVisibility(View.VISIBLE);
        _Star_d_first_ll.setVisibility(View.GONE);
        _Star_d_secnod_ll.setVisibility(View.GONE);
        _Star_d_third_ll.setVisibility(View.GONE);
        _Star_d_four_ll.setVisibility(View.GONE);
        count_ride_star = 4;
    }
    public void Change_D_five(View v){
        _Star_dd_first_ll.setVisibility(View.VISIBLE);
        _Star_dd_secnod_ll.setVisibility(View.VISIBLE);
        _Star_dd_third_ll.setVisibility(View.VISIBLE);
        _Star_dd_four_ll.setVisibility(View.VISIBLE);
        _Star_dd_five_ll.setVisibility(View.VISIBLE);
        _Star_d_first_ll.setVisibility(View.GONE);
        _Star_d_secnod_ll.setVisibility(View.GONE);
        _Star_d_third_ll.setVisibility(View.GONE);
        _Star_d_four_ll.setVisibility(View.GONE);
        _Star_d_five_ll.setVisibility(View.GONE);
        count_ride_star = 5;
    }
    /**
     * The Change_DD_* handlers lower the rating to position N by hiding dd N+1..5 and showing d
     * N+1..5. For example, at 4 stars Change_DD_Two hides dd 3 to 5, shows d 3 to 5 and sets 2.
     * Tapping the first dd button leaves one star, so these handlers never set 0.
     */
    public void Change_DD_four(View v){
        _Star_dd_five_ll.setVisibility(View.GONE);
        _Star_d_five_ll.setVisibility(View.VISIBLE);
        count_ride_star = 4;
    }

    public void Change_DD_Three(View v){
        _Star_dd_four_ll.setVisibility(View.GONE);
        _Star_dd_five_ll.setVisibility(View.GONE);
        _Star_d_four_ll.setVisibility(View.VISIBLE);
        _Star_d_five_ll.setVisibility(View.VISIBLE);
        count_ride_star = 3;
    }
    public void Change_DD_Two(View v){
        _Star_dd_third_ll.setVisibility(View.GONE);
        _Star_dd_four_ll.setVisibility(View.GONE);
        _Star_dd_five_ll.setVisibility(View.GONE);
        _Star_d_third_ll.setVisibility(View.VISIBLE);
        _Star_d_four_ll.setVisibility(View.VISIBLE);
        _Star_d_five_ll.setVisibility(View.VISIBLE);
        count_ride_star = 2;
    }
    public void Change_DD_First(View v){
        _Star_dd_secnod_ll.setVisibility(View.GONE);
        _Star_dd_third_ll.setVisibility(View.GONE);
        _Star_dd_four_ll.setVisibility(View.GONE);
        _Star_dd_five_ll.setVisibility(View.GONE);
        _Star_d_secnod_ll.setVisibility(View.VISIBLE);
        _Star_d_third_ll.setVisibility(View.VISIBLE);
        _Star_d_four_ll.setVisibility(View.VISIBLE);
        _Star_d_five_ll.setVisibility(View.VISIBLE);
        count_ride_star = 1;
    }

    /**
     * Each tap flips cout_one: the first tap paints the row red and sets the flag true, and the
     * next restores text_color and sets it false. The five handlers below work the same way on
     * their own row and flag.
     */
    public void Change_arrival(View v){
        if (!cout_one){
            arrival_time.setBackgroundColor(getResources().getColor(R.color.red));
            cout_one = true;
        }
        else{
            arrival_time.setBackgroundColor(getResources().getColor(R.color.text_color));
            cout_one = false;
        }
    }

    public void Change_professional(View v){
        if (!cout_two){
            professional.setBackgroundColor(getResources().getColor(R.color.red));
            cout_two = true;
        }
        else{
            professional.setBackgroundColor(getResources().getColor(R.color.text_color));
            cout_two = false;
        }
    }

    public void Change_driving(View v){
        if (!cout_three){
            driving.setBackgroundColor(getResources().getColor(R.color.red));
            cout_three = true;
        }
        else{
            driving.setBackgroundColor(getResources().getColor(R.color.text_color));
            cout_three = false;
        }
    }

    public void Change_rout(View v){
        if (!cout_four){
            rout.setBackgroundColor(getResources().getColor(R.color.red));
            cout_four = true;
        }
        else{
            rout.setBackgroundColor(getResources().getColor(R.color.text_color));
            cout_four = false;
        }
    }

    public void Change_car(View v){
        if (!cout_five){
            car_quality.setBackgroundColor(getResources().getColor(R.color.red));
            cout_five = true;
        }
        else{
            car_quality.setBackgroundColor(getResources().getColor(R.color.text_color));
            cout_five = false;
        }
    }

    public void Change_other(View v){
        if (!cout_sex){
            other.setBackgroundColor(getResources().getColor(R.color.red));
            cout_sex = true;
        }
        else{
            other.setBackgroundColor(getResources().getColor(R.color.text_color));
            cout_sex = false;
        }
    }

    /**
     * The icon handlers from here down repeat the row handlers above on the same row and flag, so
     * tapping an icon and then its row cancels out.
     */
    public void Change_time(View v){
        if (!cout_one){
            arrival_time.setBackgroundColor(getResources().getColor(R.color.red));
            cout_one = true;
        }
        else{
            arrival_time.setBackgroundColor(getResources().getColor(R.color.text_color));
            cout_one = false;
        }
    }

    public void Change_prof(View v){
        if (!cout_two){
            professional.setBackgroundColor(getResources().getColor(R.color.red));
            cout_two = true;
        }
        else{
            professional.setBackgroundColor(getResources().getColor(R.color.text_color));
            cout_two = false;
        }
    }

    public void Change_driving_img(View v){
        if (!cout_three){
            driving.setBackgroundColor(getResources().getColor(R.color.red));
            cout_three = true;
        }
        else{
            driving.setBackgroundColor(getResources().getColor(R.color.text_color));
            cout_three = false;
        }
    }

    public void Change_rout_img(View v){
        if (!cout_four){
            rout.setBackgroundColor(getResources().getColor(R.color.red));
            cout_four = true;
        }
        else{
            rout.setBackgroundColor(getResources().getColor(R.color.text_color));
            cout_four = false;
        }
    }

    public void Change_car_img(View v){
        if (!cout_five){
            car_quality.setBackgroundColor(getResources().getColor(R.color.red));
            cout_five = true;
        }
        else{
            car_quality.setBackgroundColor(getResources().getColor(R.color.text_color));
            cout_five = false;
        }
    }

    public void Change_other_img(View v){
        if (!cout_sex){
            other.setBackgroundColor(getResources().getColor(R.color.red));
            cout_sex = true;
        }
        else{
            other.setBackgroundColor(getResources().getColor(R.color.text_color));
            cout_sex = false;
        }
    }

    /**
     * Without a connection, nothing is read or sent and only a toast is shown. Otherwise the text
     * box content is captured at this moment, so edits made after the tap don't reach the request.
     */
    public void Click_Button(View v){
        if (Utils.DETECT_INTERNET_CONNECTION(this)) {
            opptional = _Feed_Back_ll.getText().toString();
            call_web_Service_for_submitt();
        } else Utils.TOAST_NO_INTERNET_CONNECTION(Issue_Activity.this, ""+getResources().getString(R.string.no_internet_connection));
    }

    private void call_web_Service_for_submitt() {
        // Runs of whitespace are replaced by %20 before joining, and no other characters are
        // encoded. For example, Feed_back "good ride" and opptional "too  slow" give
        // "good%20ride,optional Comments:-too%20slow".
        String url = WebServices.RATE_RIDE(this, _User_Phone_No, Ride_Id, count_driver_star, count_app_star, count_ride_star,Feed_back.replaceAll("\\s+", "%20") + ","+"optional Comments:-"+opptional.replaceAll("\\s+", "%20"), cout_one, cout_two, cout_three, cout_four, cout_five, cout_sex);
        // The dialog is shown before the call is queued, and the callbacks below are what take it
        // down.
        pDialog.show();
        try {
            OkHttpClient client = Utils.getTrustedHttpClient();
            Request request = new Request.Builder().url(url).build();
            Call WS = client.newCall(request);
            // enqueue returns at once, and OkHttp calls onFailure or onResponse on a background
            // thread, so each callback hops to runOnUiThread before touching views or dialogs.
            WS.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A network failure hides the progress dialog and shows the
                            // no-response message; the user can tap submit again.
                            pDialog.hide();
                            Utils.TOAST_ERROR_RESPONSE(Issue_Activity.this, ""+getResources().getString(R.string.no_response_from_server_again));
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // Utils.READ_BODY gives the body as a string or null; a null ends the callback
                    // here, before anything is posted to the UI thread.
                    final String body = Utils.READ_BODY(this, call, response);
                    if (body == null) return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Any parse failure or a missing "status" key lands in the catch
                                // below, which only dismisses the dialog and shows the user no
                                // message.
                                JSONObject jsonObject = new JSONObject(body);
                                Log.e(Utils.tag, "Rate_Cab_Booking_Url : " + jsonObject);
                                boolean status = jsonObject.getBoolean("status");
                                // A false status shows a retry toast and keeps the user on this
                                // screen, where submit can be pressed again with the same ratings
                                // and flags.
                                if (status) {
                                    FEED_BACK_CONFIRMATION(Issue_Activity.this);
                                    pDialog.dismiss();
                                } else {
                                    Utils.TOAST_ERROR(Issue_Activity.this, "Error Please Try Again.");
                                    pDialog.dismiss();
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
     * Shows the success message with a single OK button. Pressing OK closes the dialog, starts
     * App_Base_Activity, finishes this screen, and then sets Utils._IS_Feed_Back to true.
     */
    private void FEED_BACK_CONFIRMATION(Context activity) {
        final MaterialDialog mMaterialDialog;
        mMaterialDialog = new MaterialDialog(activity);
        mMaterialDialog.setMessage(activity.getResources().getString(R.string.Feed_booking_msg));
        mMaterialDialog.setPositiveButton(activity.getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                Intent ii = new Intent(Issue_Activity.this, App_Base_Activity.class);
                startActivity(ii);
                finish();
                Utils._IS_Feed_Back = true;
            }
        });
        mMaterialDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps a showing progress dialog from staying attached while the activity
        // leaves the foreground.
        if (pDialog != null && pDialog.isShowing()) pDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the onPause check, so a dialog shown again after the last pause is still removed
        // when the activity is destroyed.
        if (pDialog != null && pDialog.isShowing()) pDialog.dismiss();
    }

}
