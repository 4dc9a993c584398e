package com.app.daewoocab.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.app.daewoocab.R;
import com.app.daewoocab.fragments.Credit_Card_Info_Fragment;
import com.app.daewoocab.fragments.Main_Dashboard_Fragment;
import com.app.daewoocab.fragments.Past_Rides_Fragment;
import com.app.daewoocab.fragments.Rate_Fragment;
import com.app.daewoocab.fragments.Setting_Fragment;
import com.app.daewoocab.fragments.UpComing_Rides_Fragment;
import com.app.daewoocab.fragments.Wallet_Info_Fragment;
import com.app.daewoocab.utils.Utils;
import com.app.daewoocab.webservices.WebServices;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Home screen: holds the home fragments in R.id.container and switches them from the options menu.
 */
public class App_Base_Activity extends AppCompatActivity {

    private static final int BOOK = 0, UPCOMING = 1, PAST = 2, PAYMENT = 3, WALLET = 4, RATES = 5, SETTINGS = 6;
    private static final int[] MENU_TITLES = {R.string.menu_book_ride, R.string.menu_upcoming_rides, R.string.menu_past_rides,
            R.string.menu_payment_methods, R.string.menu_wallet, R.string.menu_fare_rates, R.string.menu_settings};
    SweetAlertDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_base);
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#44AFDB"));
        pDialog.setTitleText("Please Wait ...");
        pDialog.setCancelable(false);
        if (savedInstanceState == null) {
            show_Fragment(new Main_Dashboard_Fragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < MENU_TITLES.length; i++) {
            menu.add(Menu.NONE, i, i, MENU_TITLES[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case BOOK: show_Fragment(new Main_Dashboard_Fragment()); return true;
            case UPCOMING: show_Fragment(new UpComing_Rides_Fragment()); return true;
            case PAST: show_Fragment(new Past_Rides_Fragment()); return true;
            case PAYMENT: show_Fragment(new Credit_Card_Info_Fragment()); return true;
            case WALLET: check_Balance(); return true;
            case RATES: show_Fragment(new Rate_Fragment()); return true;
            case SETTINGS: show_Fragment(new Setting_Fragment()); return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void show_Fragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /* Asks the server for the stored user's wallet balance and shows it in Wallet_Info_Fragment. */
    private void check_Balance() {
        if (!Utils.DETECT_INTERNET_CONNECTION(this)) {
            Utils.TOAST_NO_INTERNET_CONNECTION(this, "" + getResources().getString(R.string.no_internet_connection));
            return;
        }
        String url = WebServices.CHECK_BALANCE(this, Utils.GET_USER_FROM_SHARED_PREFS(this).get_Cell_Number());
        pDialog.show();
        Utils.getTrustedHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        Utils.TOAST_ERROR_RESPONSE(App_Base_Activity.this, "" + getResources().getString(R.string.no_response_from_server_again));
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String body = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(body);
                            if (object.getBoolean("status")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("balance", object.getString("balance"));
                                Wallet_Info_Fragment wallet = new Wallet_Info_Fragment();
                                wallet.setArguments(bundle);
                                show_Fragment(wallet);
                            } else {
                                Utils.TOAST_ERROR(App_Base_Activity.this, "" + object.getString("error"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
