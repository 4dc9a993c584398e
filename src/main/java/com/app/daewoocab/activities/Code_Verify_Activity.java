/*
 * Checks a code the user enters against the server for a phone number, then stores the user as
 * active and opens App_Base_Activity. onCreate picks where the user details come from using the
 * "value" intent extra. Register_Clicked checks connectivity and GPS, records the current
 * position, then verification_code sends the request and handles the reply on the UI thread. Back
 * always leads to Login_Activity in a cleared task.
 */
package com.app.daewoocab.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.android.volley.toolbox.JsonObjectRequest;
import com.app.daewoocab.R;
import com.app.daewoocab.modle.User;
import com.app.daewoocab.progress_in_button.ProgressButton;
import com.app.daewoocab.utils.Utils;
import com.app.daewoocab.webservices.WebServices;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class Code_Verify_Activity extends AppCompatActivity {
    EditText _Code_ET;
    TextView _Code_Text;
    String _Code, _phone_number, id;
    String _firstname, _lastname, _email, _password;
    private JsonObjectRequest _Verify_Url_Webservice = null;
    User user;
    /**
     * Selects the source of user details in onCreate: 1 takes everything from the intent, 2 mixes
     * the intent and the stored user, and any other value uses only the stored user.
     */
    int value = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code);
        ButterKnife.inject(this);
        Utils.CHANGE_COLOR_OF_ANDROID_STATUS_BAR(this);
        user = Utils.GET_USER_FROM_SHARED_PREFS(Code_Verify_Activity.this);
        Intent _intent = getIntent();
        // A missing extra defaults to 0, which takes the stored-user branch.
        value = _intent.getIntExtra("value", 0);
        if (value == 1) {
            _phone_number = _intent.getStringExtra("phone_no");
            _firstname = _intent.getStringExtra("firstname");
            _lastname = _intent.getStringExtra("lastname");
            _email = _intent.getStringExtra("email");
            id = _intent.getStringExtra("id");
            _password = _intent.getStringExtra("password");
        } else if (value == 2) {
            // For value 2 the stored phone is preferred, with the "phoneno" extra used only when
            // it is empty. Email and password always come from the stored user.
            _phone_number = user.get_Cell_Number();
            if (_phone_number.equals("")) {
                _phone_number = _intent.getStringExtra("phoneno");
            }
            _firstname = _intent.getStringExtra("firstname");
            _lastname = _intent.getStringExtra("lastname");
            _email = user.getEmail();
            id = _intent.getStringExtra("id");
            _password = user.get_User_Password();
        } else {
            _firstname = user.get_User_First_Name();
            _lastname = user.get_User_Last_Name();
            _phone_number = user.get_Cell_Number();
            _email = user.getEmail();
            id = user.get_User_Id();
            _password = user.get_User_Password();
        }
        // The label shows the code_text string followed by the phone number the code is checked
        // against.
        _Code_Text.setText(getResources().getString(R.string.code_text) + _phone_number);
        setCustomeFont();
    }

    private void setCustomeFont() {
        Utils.FONTS(this, _Code_ET);
        Utils.FONTS(this, _Code_Text);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // on click on button method.
    public void Register_Clicked(View registerButton) {
        // The clicked view must be a ProgressButton, otherwise this cast throws a
        // ClassCastException.
        final ProgressButton Register_Button = ((ProgressButton) registerButton);
        _Code = "" + _Code_ET.getText().toString().trim();
        if (Utils.DETECT_INTERNET_CONNECTION(Code_Verify_Activity.this)) {
            // With GPS off, the GPS settings screen opens and nothing is sent. A code is checked
            // only when both network and GPS are available.
            if (Utils.CHECK_GPS(Code_Verify_Activity.this)) {
                if (Utils.CHECK_GPS(Code_Verify_Activity.this)) {
                    GPSTracker gpsTracker = new GPSTracker(Code_Verify_Activity.this);
                    // The tracker's current latitude and longitude are written into static fields
                    // of Utils.
                    Utils._LATITUDE = gpsTracker.latitude;
                    Utils._LONGITUDE = gpsTracker.longitude;
                }
                if (_Code.equals("")) {
                    Utils.TOAST_ERROR(Code_Verify_Activity.this, "" + getResources().getString(R.string.enter_code_no));
                } else {
                    // The button enters its loading state before the request. Both the failure and
                    // response callbacks call setLoadingState(false).
                    Register_Button.setLoadingState(null);
                    verification_code(Register_Button);
                }
            } else {
                Utils.OPEN_GPS_ACTIVITY(Code_Verify_Activity.this);
            }
        } else {
            Utils.TOAST_NO_INTERNET_CONNECTION(Code_Verify_Activity.this, "" + getResources().getString(R.string.no_internet_connection));
        }
    }

    /* Verification code method call webservice*/
    public void verification_code(final ProgressButton verification) {
        // Phone and code are both carried in the URL, and the request is a GET with no body.
        final String VERIFICAtiON_URL = WebServices.VERIFY_CODE(this, _phone_number, _Code);
        try {
            OkHttpClient client = Utils.getTrustedHttpClient();
            final Request request = new Request.Builder().url(VERIFICAtiON_URL).build();
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // There is no cancelled check here; every failure resets the button and shows
                    // the no-response toast.
                    Code_Verify_Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            verification.setLoadingState(false);
                            Utils.TOAST_ERROR_RESPONSE(Code_Verify_Activity.this, "" + getResources().getString(R.string.no_response_from_server_again));
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response verify_response) throws IOException {
                    final String body = Utils.READ_BODY(this, call, verify_response);
                    // When READ_BODY yields null, the callback returns before resetting the
                    // button, so it keeps its loading state.
                    if (body == null) return;
                    Code_Verify_Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            verification.setLoadingState(false);
                            try {
                                final JSONObject Verify_Json = new JSONObject(body);
                                final Boolean _value = Verify_Json.getBoolean("status");
                                if (_value) {
                                    // The new User is built from the fields resolved in onCreate,
                                    // marked Active, and replaces the stored user.
                                    User user = new User();
                                    user.set_User_First_Name(_firstname);
                                    Log.e(Utils.tag, "first name in code verify screen" + _firstname);
                                    user.set_User_Last_Name(_lastname);
                                    user.set_Cell_Number(_phone_number);
                                    Log.e(Utils.tag, "mobile no in code verify screen" + _phone_number);
                                    user.setEmail(_email);
                                    user.set_User_Id(id);
                                    user.set_User_Password(_password);
                                    user.setactive("Active");
                                    Utils.SAVE_USER_TO_SHAREDPREFS(Code_Verify_Activity.this, user);
                                    Intent code = new Intent(Code_Verify_Activity.this, App_Base_Activity.class);
                                    code.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(code);
                                    // Utils._IS_Verify is set only on a successful verification,
                                    // after App_Base_Activity has been started.
                                    Utils._IS_Verify = true;
                                    finish();
                                } else {
                                    // A missing "error" key throws, which lands in the catch and
                                    // shows the generic no-response message.
                                    final String Error_Msg = Verify_Json.getString("error");
                                    Utils.TOAST_ERROR(Code_Verify_Activity.this, "" + Error_Msg);
                                    Log.e(Utils.tag, "error is : " + Verify_Json.getString("error"));
                                }
                            } catch (Exception Ex) {
                                Utils.TOAST_ERROR_RESPONSE(Code_Verify_Activity.this, "" + getResources().getString(R.string.no_response_from_server));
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
    public void onBackPressed() {
        // Back does not return to the previous screen; it starts Login_Activity as the only
        // activity in a cleared task before finishing this one.
        Intent login = new Intent(Code_Verify_Activity.this, Login_Activity.class);
        login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(login);
        finish();
        super.onBackPressed();
    }
}
