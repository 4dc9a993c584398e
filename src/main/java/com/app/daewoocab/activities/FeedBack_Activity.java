/*
 * Collects a driver rating, an app rating and free-text feedback for one ride, then either passes
 * them to Issue_Activity or sends them straight to the rating web service. onCreate binds the
 * views and reads the user's phone number and the ride id; the star click handlers set two rating
 * counters and swap star visibility; Click_Button reads the counters to pick the path. The submit
 * path runs a GET request through OkHttp off the main thread and returns to the UI thread to show
 * a confirmation dialog whose OK button opens App_Base_Activity. One progress dialog is shared by
 * the request callbacks and the lifecycle methods.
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

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.toolbox.JsonObjectRequest;
import com.app.daewoocab.R;
import com.app.daewoocab.modle.User;
import com.app.daewoocab.utils.Utils;
import com.app.daewoocab.webservices.WebServices;

import java.io.IOException;

import me.drakeet.materialdialog.MaterialDialog;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Ratings live in the count_*_star fields, not in the views; the star buttons only display them,
 * so code that needs a rating must read the counters.
 */
public class FeedBack_Activity extends AppCompatActivity {


    @InjectView(R.id.feed_ET)
            EditText _Feed_Back;
    @InjectView(R.id.submit)
            Button _Submit;
    @InjectView(R.id.star_dd_first)
    ImageButton _Star_dd_first;
    @InjectView(R.id.star_dd_secnod)
    ImageButton _Star_dd_secnod;
    @InjectView(R.id.star_dd_third)
    ImageButton _Star_dd_third;
    @InjectView(R.id.star_dd_four)
    ImageButton _Star_dd_four;
    @InjectView(R.id.star_dd_five)
    ImageButton _Star_dd_five;
    @InjectView(R.id.star_d_first)
    ImageButton _Star_d_first;
    @InjectView(R.id.star_d_secnod)
    ImageButton _Star_d_secnod;
    @InjectView(R.id.star_d_third)
    ImageButton _Star_d_third;
    @InjectView(R.id.star_d_four)
    ImageButton _Star_d_four;
    @InjectView(R.id.star_d_five)
    ImageButton _Star_d_five;
    @InjectView(R.id.star_aa_first)
    ImageButton _Star_aa_first;
    @InjectView(R.id.star_aa_secnod)
    ImageButton _Star_aa_secnod;
    @InjectView(R.id.star_aa_third)
    ImageButton _Star_aa_third;
    @InjectView(R.id.star_aa_four)
    ImageButton _Star_aa_four;
    @InjectView(R.id.star_aa_five)
    ImageButton _Star_aa_five;
    @InjectView(R.id.star_a_first)
    ImageButton _Star_a_first;
    @InjectView(R.id.star_a_secnod)
    ImageButton _Star_a_secnod;
    @InjectView(R.id.star_a_third)
    ImageButton _Star_a_third;
    @InjectView(R.id.star_a_four)
    ImageButton _Star_a_four;
    @InjectView(R.id.star_a_five)
    ImageButton _Star_a_five;

    /**
     * Each counter starts at 0, meaning not rated yet, and the star handlers set it to 1 to 5;
     * count_ride_star keeps 0 in this class and is passed as is to the rate URL.
     */
    int count_driver_star=0;
    int count_app_star=0;
    int count_ride_star=0;
    String  count_issue_no;
    String _User_Phone_No;
    String Ride_Id;
    String Feed_back;

    /**
     * Created in onCreate, shown for the submit request and dismissed by the request callbacks,
     * onPause or onDestroy.
     */
    SweetAlertDialog pDialog;
    JsonObjectRequest Rate_Url = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Must come after setContentView, because it looks the views up in the layout just set,
        // and before setCustomeFont, which uses the injected fields.
        ButterKnife.inject(this);
        Utils.CREATE_ACTION_BAR(this, getSupportActionBar(), ""+getResources().getString(R.string.feedback_title));
        Utils.CHANGE_COLOR_OF_ANDROID_STATUS_BAR(this);
        User user = Utils.GET_USER_FROM_SHARED_PREFS(FeedBack_Activity.this);
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#44AFDB"));
        pDialog.setTitleText("Please Wait ...");
        pDialog.setCancelable(false);
        _User_Phone_No = user.get_Cell_Number();
        // getStringExtra yields null when the launching Intent has no "ride_id" extra; the value
        // is passed on unchanged to Issue_Activity or the rate URL.
        Ride_Id = getIntent().getStringExtra("ride_id");
        setCustomeFont();
    }

    private void setCustomeFont(){
        Utils.FONTS(this,_Feed_Back);
        Utils.FONTS(this,_Submit);
    }
    /**
     * Change_A_N shows filled stars 1 to N, hides unfilled stars 1 to N and sets count_app_star to
     * N. Stars above N are left alone: unfilled star N can only be tapped while the rating is
     * below N, when filled stars above N are already hidden. For example, from 2, tapping unfilled
     * star 4 calls Change_A_four and the row shows four filled stars and one unfilled star.
     */
    public void Change_A_One(View view){
        _Star_aa_first.setVisibility(View.VISIBLE);
        _Star_a_first.setVisibility(View.GONE);
        count_app_star = 1;
    }
    public void Change_A_Two(View view){
        _Star_aa_first.setVisibility(View.VISIBLE);
        _Star_aa_secnod.setVisibility(View.VISIBLE);
        _Star_a_first.setVisibility(View.GONE);
        _Star_a_secnod.setVisibility(View.GONE);
        count_app_star = 2;
    }
    public void Change_A_Three(View view){
        _Star_aa_first.setVisibility(View.VISIBLE);
        _Star_aa_secnod.setVisibility(View.VISIBLE);
        _Star_aa_third.setVisibility(View.VISIBLE);
        _Star_a_first.setVisibility(View.GONE);
        _Star_a_secnod.setVisibility(View.GONE);
        _Star_a_third.setVisibility(View.GONE);
        count_app_star = 3;
    }
    public void Change_A_four(View view){
        _Star_aa_first.setVisibility(View.VISIBLE);
        _Star_aa_secnod.setVisibility(View.VISIBLE);
        _Star_aa_third.setVisibility(View.VISIBLE);
        _Star_aa_four.setVisibility(View.VISIBLE);
        _Star_a_first.setVisibility(View.GONE);
        _Star_a_secnod.setVisibility(View.GONE);
        _Star_a_third.setVisibility(View.GONE);
        _Star_a_four.setVisibility(View.GONE);
        count_app_star = 4;
    }
    public void Change_A_five(View view){
        _Star_aa_first.setVisibility(View.VISIBLE);
        _Star_aa_secnod.setVisibility(View.VISIBLE);
        _Star_aa_third.setVisibility(View.VISIBLE);
        _Star_aa_four.setVisibility(View.VISIBLE);
        _Star_aa_five.setVisibility(View.VISIBLE);
        _Star_a_first.setVisibility(View.GONE);
        _Star_a_secnod.setVisibility(View.GONE);
        _Star_a_third.setVisibility(View.GONE);
        _Star_a_four.setVisibility(View.GONE);
        _Star_a_five.setVisibility(View.GONE);
        count_app_star = 5;
    }
    /**
     * Change_AA_N hides filled stars above N, shows unfilled stars above N and sets count_app_star
     * to N, leaving stars 1 to N filled. For example, from 5, tapping filled star 3 runs
     * Change_AA_Three and shows three filled stars followed by two unfilled ones.
     */
    public void Change_AA_four(View view){
        _Star_aa_five.setVisibility(View.GONE);
        _Star_a_five.setVisibility(View.VISIBLE);
        count_app_star = 4;
    }
    public void Change_AA_Three(View view){
        _Star_aa_four.setVisibility(View.GONE);
        _Star_aa_five.setVisibility(View.GONE);
        _Star_a_four.setVisibility(View.VISIBLE);
        _Star_a_five.setVisibility(View.VISIBLE);
        count_app_star = 3;
    }
    public void Change_AA_Two(View view){
        _Star_aa_third.setVisibility(View.GONE);
        _Star_aa_four.setVisibility(View.GONE);
        _Star_aa_five.setVisibility(View.GONE);
        _Star_a_third.setVisibility(View.VISIBLE);
        _Star_a_four.setVisibility(View.VISIBLE);
        _Star_a_five.setVisibility(View.VISIBLE);
        count_app_star = 2;
    }
    public void Change_AA_First(View view){
        _Star_aa_secnod.setVisibility(View.GONE);
        _Star_aa_third.setVisibility(View.GONE);
        _Star_aa_four.setVisibility(View.GONE);
        _Star_aa_five.setVisibility(View.GONE);
        _Star_a_secnod.setVisibility(View.VISIBLE);
        _Star_a_third.setVisibility(View.VISIBLE);
        _Star_a_four.setVisibility(View.VISIBLE);
        _Star_a_five.setVisibility(View.VISIBLE);
        count_app_star = 1;
    }


    /**
     * The driver row mirrors the app row: Change_D_N raises count_driver_star to N by showing
     * filled stars 1 to N and hiding unfilled stars 1 to N.
     */
    public void Change_D_One(View view){
        _Star_dd_first.setVisibility(View.VISIBLE);
        _Star_d_first.setVisibility(View.GONE);
        count_driver_star = 1;

    }
    public void Change_D_Two(View view){
        _Star_dd_first.setVisibility(View.VISIBLE);
        _Star_dd_secnod.setVisibility(View.VISIBLE);
        _Star_d_first.setVisibility(View.GONE);
        _Star_d_secnod.setVisibility(View.GONE);
        count_driver_star = 2;

    }
    public void Change_D_Three(View view){
        _Star_dd_first.setVisibility(View.VISIBLE);
        _Star_dd_secnod.setVisibility(View.VISIBLE);
        _Star_dd_third.setVisibility(View.VISIBLE);
        _Star_d_first.setVisibility(View.GONE);
        _Star_d_secnod.setVisibility(View.GONE);
        _Star_d_third.setVisibility(View.GONE);
        count_driver_star = 3;
    }
    public void Change_D_four(View view){
        _Star_dd_first.setVisibility(View.VISIBLE);
        _Star_dd_secnod.setVisibility(View.VISIBLE);
        _Star_dd_third.setVisibility(View.VISIBLE);
        _Star_dd_four.setVisibility(View.VISIBLE);
        _Star_d_first.setVisibility(View.GONE);
        _Star_d_secnod.setVisibility(View.GONE);
        _Star_d_third.setVisibility(View.GONE);
        _Star_d_four.setVisibility(View.GONE);
        count_driver_star = 4;
    }
    public void Change_D_five(View view){
        _Star_dd_first.setVisibility(View.VISIBLE);
        _Star_dd_secnod.setVisibility(View.VISIBLE);
        _Star_dd_third.setVisibility(View.VISIBLE);
        _Star_dd_four.setVisibility(View.VISIBLE);
        _Star_dd_five.setVisibility(View.VISIBLE);
        _Star_d_first.setVisibility(View.GONE);
        _Star_d_secnod.setVisibility(View.GONE);
        _Star_d_third.setVisibility(View.GONE);
        _Star_d_four.setVisibility(View.GONE);
        _Star_d_five.setVisibility(View.GONE);
        count_driver_star = 5;
    }
    /**
     * Change_DD_N lowers count_driver_star to N by turning the positions above N back to unfilled;
     * for example, from 4, Change_DD_four touches only the fifth position, which is already
     * unfilled, and the rating stays 4.
     */
    public void Change_DD_four(View view){
        _Star_dd_five.setVisibility(View.GONE);
        _Star_d_five.setVisibility(View.VISIBLE);
        count_driver_star = 4;
    }
    public void Change_DD_Three(View view){
        _Star_dd_four.setVisibility(View.GONE);
        _Star_dd_five.setVisibility(View.GONE);
        _Star_d_four.setVisibility(View.VISIBLE);
        _Star_d_five.setVisibility(View.VISIBLE);
        count_driver_star = 3;
    }
    public void Change_DD_Two(View view){
        _Star_dd_third.setVisibility(View.GONE);
        _Star_dd_four.setVisibility(View.GONE);
        _Star_dd_five.setVisibility(View.GONE);
        _Star_d_third.setVisibility(View.VISIBLE);
        _Star_d_four.setVisibility(View.VISIBLE);
        _Star_d_five.setVisibility(View.VISIBLE);
        count_driver_star = 2;

    }
    public void Change_DD_First(View view){
        _Star_dd_secnod.setVisibility(View.GONE);
        _Star_dd_third.setVisibility(View.GONE);
        _Star_dd_four.setVisibility(View.GONE);
        _Star_dd_five.setVisibility(View.GONE);
        _Star_d_secnod.setVisibility(View.VISIBLE);
        _Star_d_third.setVisibility(View.VISIBLE);
        _Star_d_four.setVisibility(View.VISIBLE);
        _Star_d_five.setVisibility(View.VISIBLE);
        count_driver_star = 1;
    }

    /**
     * Runs only when a connection is detected; otherwise it shows the no-internet toast and leaves
     * the ratings and the screen as they are.
     */
    public void Click_Button(View view){

        if (Utils.DETECT_INTERNET_CONNECTION(FeedBack_Activity.this)) {
            // Each run of whitespace becomes "%20" so the text can sit in a URL; for example "very
            // good\nride" becomes "very%20good%20ride". Issue_Activity receives this encoded text
            // too.
            Feed_back = _Feed_Back.getText().toString().replaceAll("\\s+", "%20");
            // Low ratings lead to the issue screen; otherwise the rating is submitted directly
            if (count_driver_star <= 3) {
                Intent grid = new Intent(FeedBack_Activity.this, Issue_Activity.class);
                grid.putExtra("cell_no", _User_Phone_No);
                grid.putExtra("ride_id", Ride_Id);
                grid.putExtra("driver_star", count_driver_star);
                grid.putExtra("app_star", count_app_star);
                grid.putExtra("feed_back", Feed_back);
                startActivity(grid);
                finish();
            } else if (count_app_star <= 3) {
                Intent grid = new Intent(FeedBack_Activity.this, Issue_Activity.class);
                grid.putExtra("cell_no", _User_Phone_No);
                grid.putExtra("ride_id", Ride_Id);
                grid.putExtra("driver_star", count_driver_star);
                grid.putExtra("app_star", count_app_star);
                grid.putExtra("feed_back", Feed_back);
                startActivity(grid);
                finish();
            } else {
                call_web_Service_for_submitt();
            }
        } else {
            Utils.TOAST_NO_INTERNET_CONNECTION(FeedBack_Activity.this,""+getResources().getString(R.string.no_internet_connection));
        }
    }

    private void call_web_Service_for_submitt() {
        // The URL carries both counters, count_ride_star and the encoded feedback; the six false
        // arguments go unchanged to WebServices.RATE_RIDE.
        String url = WebServices.RATE_RIDE(FeedBack_Activity.this, _User_Phone_No, Ride_Id, count_driver_star, count_app_star,count_ride_star, Feed_back,false,false,false,false,false,false);

        // Shown before enqueueing and not cancelable, so the user cannot act on the screen until a
        // callback or onPause dismisses it.
        pDialog.show();
        OkHttpClient client = Utils.getTrustedHttpClient();
        try {
            Request request = new okhttp3.Request.Builder()
                    .url(url)
                    .build();
            // enqueue returns at once and OkHttp runs the callbacks on a background thread, which
            // is why both callbacks move to runOnUiThread before touching dialogs or toasts.
            client.newCall(request).enqueue(new okhttp3.Callback(){

                @Override
                public void onFailure(Call call, final IOException e) {
                    // On a network failure the dialog is closed with the no-response message, and
                    // the user stays on this screen.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            Utils.TOAST_ERROR_RESPONSE(FeedBack_Activity.this, "" + getResources().getString(R.string.no_response_from_server_again));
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

                                // A body that is not JSON, or has no boolean "status" field, falls
                                // into the catch block, which only closes the dialog.
                                JSONObject jsonObj = new JSONObject(body);
                                Log.e(Utils.tag,"Rate_Cab_Booking_Url : "+jsonObj);

                                // true opens the confirmation dialog and false shows an error
                                // toast; in both cases the progress dialog is then dismissed.
                                if (jsonObj.getBoolean("status")) {
                                    FEED_BACK_CONFIRMATION(FeedBack_Activity.this);
                                    pDialog.dismiss();
                                } else {
                                    Utils.TOAST_ERROR(FeedBack_Activity.this,"Error Please Try Again.");
                                    pDialog.dismiss();
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                                pDialog.dismiss();
                            }
                        }
                    });
                }});
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Reached only after the server reports success. OK closes the dialog, opens
     * App_Base_Activity, finishes this screen and then sets the static Utils._IS_Feed_Back flag,
     * so the flag changes only when the user confirms.
     */
    private void FEED_BACK_CONFIRMATION(final Context ctx) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(ctx);

        mMaterialDialog.setMessage(ctx.getResources().getString(R.string.Feed_booking_msg));
        mMaterialDialog.setPositiveButton(ctx.getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mMaterialDialog.dismiss();
                Intent intent = new Intent(FeedBack_Activity.this, App_Base_Activity.class);
                startActivity(intent);
                finish();
                Utils._IS_Feed_Back = true;
            }
        });

        mMaterialDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the progress dialog from outliving the visible screen; a request callback that
        // arrives later calls dismiss again on the already closed dialog.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same guard as onPause, so no progress dialog window stays attached once the activity is
        // destroyed.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
