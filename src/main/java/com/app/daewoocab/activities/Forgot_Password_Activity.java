package com.app.daewoocab.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.app.daewoocab.R;
import com.app.daewoocab.utils.Utils;
import com.app.daewoocab.webservices.WebServices;

import java.io.IOException;

import me.drakeet.materialdialog.MaterialDialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Asks the server to reset the password of the typed phone number (12 digits, as at sign-up), then
 * returns to the log-in screen that opened it.
 */
public class Forgot_Password_Activity extends AppCompatActivity {

    EditText _Phone_Number;
    SweetAlertDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        _Phone_Number = (EditText) findViewById(R.id.forgot_phone);
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#44AFDB"));
        pDialog.setTitleText("Please Wait ...");
        pDialog.setCancelable(false);
        findViewById(R.id.forgot_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = _Phone_Number.getText().toString().trim();
                if (phone.equals("")) {
                    Utils.TOAST_ERROR_RESPONSE(Forgot_Password_Activity.this, getResources().getString(R.string.enter_phone));
                } else if (phone.length() != 12) {
                    Utils.TOAST_ERROR_RESPONSE(Forgot_Password_Activity.this, getResources().getString(R.string.invalid_phone));
                } else if (!Utils.DETECT_INTERNET_CONNECTION(Forgot_Password_Activity.this)) {
                    Utils.TOAST_NO_INTERNET_CONNECTION(Forgot_Password_Activity.this, getResources().getString(R.string.no_internet_connection));
                } else {
                    reset_Password(phone);
                }
            }
        });
    }

    private void reset_Password(String phone) {
        pDialog.show();
        Utils.getTrustedHttpClient().newCall(new Request.Builder().url(WebServices.FORGET_PASSWORD(this, phone)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        Utils.TOAST_ERROR_RESPONSE(Forgot_Password_Activity.this, "" + getResources().getString(R.string.no_response_from_server_again));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(body);
                            if (object.getBoolean("status")) {
                                PASSWORD_SENT();
                            } else {
                                Utils.TOAST_ERROR(Forgot_Password_Activity.this, "" + object.getString("error"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /* Tells the user the new password is on its way, then goes back to log in. */
    private void PASSWORD_SENT() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setTitle(getResources().getString(R.string.rest_password));
        mMaterialDialog.setMessage(getResources().getString(R.string.password_sent_to_mobile));
        mMaterialDialog.setPositiveButton(getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                finish();
            }
        });
        mMaterialDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
