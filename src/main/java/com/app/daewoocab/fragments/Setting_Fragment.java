/*
 * Shows the stored user's profile for editing and sends changes to the server. onCreateView binds
 * the views, builds a non-cancelable progress dialog and fills the fields from the user in shared
 * preferences. The save button runs Save_Profile, which fills blanks from the stored values and
 * queues an OkHttp request whose reply is handled on the UI thread, writing the new names and
 * email back into the stored user on success. Is_response is shared between those reply handlers
 * and a 60-second watchdog posted after each save.
 */
package com.app.daewoocab.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.toolbox.JsonObjectRequest;
import com.app.daewoocab.R;
import com.app.daewoocab.activities.Change_Password_Activity;
import com.app.daewoocab.modle.User;
import com.app.daewoocab.utils.Utils;
import com.app.daewoocab.webservices.WebServices;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class Setting_Fragment extends Fragment {

    LinearLayout Linerlayout;
    EditText _first_name;
    EditText _last_name;
    EditText _email;
    TextView _mobile_no;
    Button _save;

    /**
     * first_name, last_name, mobile_no and email_address hold the stored values and start empty,
     * so a missing user leaves blank fields; the update_ values are what the last save sent.
     */
    String first_name = "", last_name = "", mobile_no = "", update_first_name, update_last_name, email_address = "", update_email_address;


    JsonObjectRequest Change_Pro_Request_To_Server = null;
    String id;
    /**
     * False from the start of a save until a reply path sets it; every save shares it, so a
     * watchdog posted by an earlier save reads the state of the latest one.
     */
    Boolean Is_response = false;
    SweetAlertDialog pDialog;
    /**
     * Null when no user is stored; a successful reply then takes the else branch and looks for an
     * "error" field, so nothing is written back.
     */
    User user = null;

    public Setting_Fragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, and the bind must come before any field below is
        // used, since until then the widget fields are null.
        View v = inflater.inflate(R.layout.fragment_setting, null);
        ButterKnife.inject(this, v);
        Utils.CHANGE_COLOR_OF_ANDROID_STATUS_BAR(getActivity());
        // Any exception during setup is caught and dropped and the view is returned either way, so
        // a failure part-way leaves the remaining fields unfilled.
        try {
            pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#44AFDB"));
            pDialog.setTitleText("Please Wait ...");
            pDialog.setCancelable(false);

            _first_name.setText("");
            _last_name.setText("");
            _email.setText("");
            get_data_from_sheard_pref();
            setCustomeFont();
        } catch (Exception e) {

        }
        return v;
    }

    private void setCustomeFont() {
        Utils.FONTS(getActivity(), _first_name);
        Utils.FONTS(getActivity(), _last_name);
        Utils.FONTS(getActivity(), _email);
        Utils.FONTS(getActivity(), _mobile_no);
        Utils.FONTS(getActivity(), _save);
    }

    private void get_data_from_sheard_pref() {
        user = Utils.GET_USER_FROM_SHARED_PREFS(getActivity());
        try {
            if (user != null) {
                first_name = user.get_User_First_Name();
                last_name = user.get_User_Last_Name();
                mobile_no = user.get_Cell_Number();
                email_address = user.getEmail();
                id=user.get_User_Id();
            }
            // A stored name is shown in lower case, so "John" appears as "john", but first_name
            // keeps the original case and that is what Save_Profile falls back to. A null name
            // throws at equals and is caught below, skipping the remaining fields.
            if (first_name.equals("")) {
                _first_name.setText("");
            } else {
                _first_name.setText(first_name.toLowerCase());
            }
            if (last_name.equals("")) {
                _last_name.setText("");
            } else {
                _last_name.setText(last_name.toLowerCase());
            }
            _mobile_no.setText(mobile_no);
            _email.setText(email_address);
        } catch (Exception e) {

        }

        // The number is a TextView, not an EditText, so tapping it only shows the change_pas
        // message; mobile_no is sent unchanged with every save.
        _mobile_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.TOAST_ERROR_RESPONSE(getActivity(), "" + getResources().getString(R.string.change_pas));
            }
        });
    }

    public void change_password() {
        startActivity(new Intent(getActivity(), Change_Password_Activity.class));
    }

    /**
     * Called by the save button. A blank first or last name falls back to the stored value, so
     * clearing the first-name field and saving sends the stored first_name again; the email is
     * sent as typed, even when empty.
     */
    public void Save_Profile() {
        update_first_name = _first_name.getText().toString();
        if (update_first_name.equals("")) {
            update_first_name = first_name;
        }
        update_last_name = _last_name.getText().toString();
        if (update_last_name.equals("")) {
            update_last_name = last_name;
        }

        update_email_address = _email.getText().toString();


        if (update_email_address.equals("")) {
            update_email_address = "";
        }
        if (Utils.DETECT_INTERNET_CONNECTION(getActivity())) {
            // Is_response is cleared for this save and the request queued, then the 60 second
            // watchdog is started, so the watchdog sees Is_response false until a reply arrives.
            Is_response = false;
            call_WebService_To_Save_Profile(update_first_name, update_last_name, update_email_address);
            Cencel_Webservice();
        } else {
            Utils.TOAST_NO_INTERNET_CONNECTION(getActivity(), "" + getResources().getString(R.string.no_internet_connection));
        }

    }


    private void call_WebService_To_Save_Profile(final String update_first_name, final String update_last_name, final String update_email_address) {
        // The new values go into the URL built by WebServices.CHANGE_PROFILE, keyed by the stored
        // mobile_no; the dialog shows before the request is queued and each reply path dismisses
        // it.
        String url = WebServices.CHANGE_PROFILE(getActivity(), mobile_no, update_first_name, update_last_name, update_email_address);
        pDialog.show();
        try {
            Request request_a = new Request.Builder().url(url).build();
            OkHttpClient client = Utils.getTrustedHttpClient();
            client.newCall(request_a).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // OkHttp calls back on a background thread, so dialog and toast work is moved
                    // to the UI thread; nothing is shown once the fragment has detached.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Is_response = true;
                            pDialog.dismiss();
                            Utils.TOAST_ERROR_RESPONSE(getActivity(), "" + getResources().getString(R.string.no_response_from_server_again));
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // When READ_BODY gives null nothing further runs here, so the dialog stays
                    // until the watchdog or onPause dismisses it.
                    final String body = Utils.READ_BODY(this, call, response);
                    if (body == null) return;
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Any parse failure falls into the catch, which dismisses the dialog
                                // and says the server gave no usable answer.
                                JSONObject object = new JSONObject(body);
                                // getBoolean throws when "status" is missing or not a boolean,
                                // landing in the catch. Example:
                                // {"status":true,"message":"Updated"} saves the user and toasts
                                // Updated; {"status":false,"error":"Bad"} toasts Bad.
                                Boolean is_success = object.getBoolean("status");
                                if (is_success && user != null) {
                                    // The stored user takes the values just sent plus the
                                    // unchanged number and id and an "Active" state, then replaces
                                    // the copy in shared preferences.
                                    user.set_Cell_Number(mobile_no);
                                    user.setEmail(update_email_address);
                                    user.set_User_First_Name(update_first_name);
                                    user.set_User_Last_Name(update_last_name);
                                    user.set_User_Id(id);
                                    user.setactive("Active");
                                    Utils.SAVE_USER_TO_SHAREDPREFS(getActivity(), user);
                                    Utils.TOAST_ERROR(getActivity(), "" + object.getString("message"));
                                    pDialog.dismiss();
                                    Is_response = true;
                                } else {
                                    Utils.TOAST_ERROR(getActivity(), "" + object.getString("error"));
                                    pDialog.dismiss();
                                    Is_response = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Is_response = true;
                                pDialog.dismiss();
                                Utils.TOAST_ERROR_RESPONSE(getActivity(), "" + getResources().getString(R.string.no_response_from_server_again));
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
     * Dismisses a showing dialog when the screen leaves the foreground; the request keeps running
     * and its handlers return early only once getActivity() is null.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (pDialog != null) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * After 60000 ms, if no reply has set Is_response and the fragment is still attached, shows the
     * no-response message and dismisses the dialog.
     */
    private void Cencel_Webservice() {
        // The Handler is created on the thread calling Save_Profile, the main thread for a button
        // click, so the check runs there alongside the reply handlers.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!Is_response && isAdded()) {
                    if (Change_Pro_Request_To_Server != null) {
                        Change_Pro_Request_To_Server.cancel();
                    }
                    Utils.TOAST_ERROR_RESPONSE(getActivity(), "" + getResources().getString(R.string.no_response_from_server_again));
                    pDialog.dismiss();
                }
            }
        }, 60000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pDialog != null) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }
}
