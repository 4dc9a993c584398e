/*
 * Lets a signed-in user change their password. onCreate copies the stored user's password, phone,
 * id, email and names into fields. Change_Password validates the three inputs, checks the old one
 * against the stored password, posts the new one with OkHttp and starts a one-minute watchdog. The
 * OkHttp callback hops to the UI thread, rewrites the stored user and shows a confirmation whose
 * OK button restarts App_Base_Activity. Is_response is the flag shared between the callbacks and
 * the watchdog.
 */
package com.app.daewoocab.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.app.daewoocab.R;
import com.app.daewoocab.modle.User;
import com.app.daewoocab.utils.Utils;
import com.app.daewoocab.webservices.WebServices;

import java.io.IOException;

import me.drakeet.materialdialog.MaterialDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public class Change_Password_Activity extends AppCompatActivity
{
    EditText old_pass, new_pass, new_confirm_pass;
    /**
     * old_password_from_shered holds the password stored at onCreate. The typed old password must
     * equal it before any request is sent.
     */
    String old_password, new_password, new_confirm_password, old_password_from_shered, user_cell_no;
    SweetAlertDialog pDialog;
    /**
     * The in-flight call is kept so Cencel_Webservice can cancel it. It is null until the first
     * request is built.
     */
    okhttp3.Call Change_Pass_Request_To_Server = null;
    String id, email, first_name, last_name;
    Button Change_Pass;
    /**
     * Set true by every callback outcome (network failure, success, server error, parse failure).
     * The watchdog reads it to decide whether to cancel.
     */
    Boolean Is_response = false;
    ImageView btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password_layout);
        ButterKnife.inject(this);
        // A non-cancelable progress dialog cannot be dismissed with back while the request runs.
        // It is dismissed by the callbacks, the watchdog, onPause and onDestroy.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#44AFDB"));
        pDialog.setTitleText("Please Wait ...");
        pDialog.setCancelable(false);
        // These copies let the success handler rebuild the User with only the password replaced.
        User _Shared_User = Utils.GET_USER_FROM_SHARED_PREFS(this);
        old_password_from_shered = _Shared_User.get_User_Password();
        user_cell_no = _Shared_User.get_Cell_Number();
        id = _Shared_User.get_User_Id();
        email = _Shared_User.getEmail();
        first_name = _Shared_User.get_User_First_Name();
        last_name = _Shared_User.get_User_Last_Name();
        setCustomeFont();
        // The back icon goes through onBackPressed so it gets the same slide-out animation as the
        // system back key.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Set after finish so this screen leaves with the right-push animation pair.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    private void setCustomeFont() {
        Utils.FONTS(this, old_pass);
        Utils.FONTS(this, new_pass);
        Utils.FONTS(this, new_confirm_pass);
        Utils.FONTS(this, Change_Pass);
    }

    /* change password method.*/
    public void Change_Password(View update) {
        // Inputs are trimmed, so leading or trailing spaces never count toward the password or its
        // length.
        old_password = old_pass.getText().toString().trim();
        new_password = new_pass.getText().toString().trim();
        new_confirm_password = new_confirm_pass.getText().toString().trim();
        if (Utils.DETECT_INTERNET_CONNECTION(this)) {
            // Each field needs at least 6 characters after trimming. For example, "abc" fails
            // here, and all three length checks show the same enter_password_min message.
            if (!old_password.equals("") && old_password.length() >= 6) {
                if (!new_password.equals("") && new_password.length() >= 6) {
                    if (!new_confirm_password.equals("") && new_confirm_password.length() >= 6) {
                        if (new_password.equals(new_confirm_password)) {
                            // The old password is checked locally against the stored one. On a
                            // mismatch the server is never contacted.
                            if (old_password.equals(old_password_from_shered)) {
                                call_WebService_To_Change_Password(user_cell_no, new_password);
                                // The watchdog starts right after the call is enqueued. enqueue
                                // returns at once, so the timer counts from the moment of sending.
                                Cencel_Webservice();
                            } else {
                                Utils.TOAST_ERROR_RESPONSE(this, "" + getResources().getString(R.string.password_not_match_old));
                            }
                        } else {
                            Utils.TOAST_ERROR_RESPONSE(this, "" + getResources().getString(R.string.password_not_match));
                        }
                    } else {
                        Utils.TOAST_ERROR_RESPONSE(this, "" + getResources().getString(R.string.enter_password_min));
                    }
                } else {
                    Utils.TOAST_ERROR_RESPONSE(this, "" + getResources().getString(R.string.enter_password_min));
                }
            } else {
                Utils.TOAST_ERROR_RESPONSE(this, "" + getResources().getString(R.string.enter_password_min));
            }
        } else {
            Utils.TOAST_ERROR_RESPONSE(this, "" + getResources().getString(R.string.no_internet_connection));
        }
    }

    private void call_WebService_To_Change_Password(final String phone_no, final String _password) {
        // The phone number goes into the URL, while the new password travels in the form body
        // built at the next step.
        final String Change_password_url = WebServices.CHANGE_PASSWORD(this, phone_no);
        pDialog.show();
        try {
            OkHttpClient client = Utils.getTrustedHttpClient();
            final Request request = new Request.Builder().url(Change_password_url).post(WebServices.CUSTOMER_PASSWORD_FORM(_password)).build();
            Change_Pass_Request_To_Server = client.newCall(request);
            Change_Pass_Request_To_Server.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, final IOException e) {
                    // A call cancelled by the watchdog also arrives here. Returning early avoids a
                    // second toast, since the watchdog already showed one.
                    if (call.isCanceled()) return;
                    Change_Password_Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            Utils.TOAST_ERROR_RESPONSE(Change_Password_Activity.this, "" + getResources().getString(R.string.no_response_from_server_again));
                            Is_response = true;
                        }
                    });
                }

                @Override
                public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {
                    // When READ_BODY yields null, the callback stops without dismissing the dialog
                    // or setting Is_response.
                    final String body = Utils.READ_BODY(this, call, response);
                    if (body == null) return;
                    // OkHttp delivers callbacks on a background thread, so parsing and all view or
                    // dialog work are posted to the main thread.
                    Change_Password_Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final JSONObject Change_Password_Response = new JSONObject(body);
                                // getBoolean throws if "status" is missing or not a boolean. That
                                // lands in the catch below with the generic no-response message.
                                final Boolean _value = Change_Password_Response.getBoolean("status");
                                if (_value) {
                                    // Rebuilds the user from the onCreate copies plus the new
                                    // password, marked Active. Overwriting the stored user means
                                    // the next visit compares against the new password.
                                    User _change_Pass = new User();
                                    _change_Pass.set_Cell_Number(phone_no);
                                    _change_Pass.set_User_Password(_password);
                                    _change_Pass.set_User_Id(id);
                                    _change_Pass.setEmail(email);
                                    _change_Pass.set_User_Last_Name(last_name);
                                    _change_Pass.set_User_First_Name(first_name);
                                    _change_Pass.setactive("Active");
                                    Utils.SAVE_USER_TO_SHAREDPREFS(Change_Password_Activity.this, _change_Pass);
                                    PASSWORD_CHANGED_CONFIRMATION(Change_Password_Activity.this);
                                    pDialog.dismiss();
                                    Is_response = true;
                                } else {
                                    // When status is false, the server's "error" text is shown. A
                                    // missing "error" key throws into the catch.
                                    String error = Change_Password_Response.getString("error");
                                    Utils.TOAST_ERROR(Change_Password_Activity.this, "" + error);
                                    pDialog.dismiss();
                                    Is_response = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Is_response = true;
                                pDialog.dismiss();
                                Utils.TOAST_ERROR_RESPONSE(Change_Password_Activity.this, "" + getResources().getString(R.string.no_response_from_server));
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // If building the client or request throws, the progress dialog stays up until the
            // watchdog, onPause or onDestroy dismisses it.
            e.printStackTrace();
        }
    }

    /* Material dialog for msg to user*/
    private void PASSWORD_CHANGED_CONFIRMATION(final Context context_) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(context_);
        mMaterialDialog.setTitle(context_.getResources().getString(R.string.pass_change));
        mMaterialDialog.setMessage(context_.getResources().getString(R.string.password_set));
        mMaterialDialog.setPositiveButton(context_.getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                Intent again = new Intent(Change_Password_Activity.this, App_Base_Activity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so
                // App_Base_Activity becomes the root and back cannot return here.
                again.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(again);
                finish();
            }
        });
        mMaterialDialog.show();
    }

    /**
     * cancel url request to server after one min.
     */
    private void Cencel_Webservice() {
        // Change_Password runs on the main thread, so this Handler posts to the main looper. Both
        // the check and the callbacks' writes to Is_response therefore happen on one thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // After 60 * 1000 ms (one minute), if no callback has set Is_response, the call is
                // cancelled, an error is toasted and the dialog closed. Cancelling makes onFailure
                // return early.
                if (!Is_response) {
                    if (Change_Pass_Request_To_Server != null) {
                        Change_Pass_Request_To_Server.cancel();
                    }
                    Utils.TOAST_ERROR_RESPONSE(Change_Password_Activity.this, "" + getResources().getString(R.string.no_response_from_server_again));
                    pDialog.dismiss();
                }
            }
        }, 60 * 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing the dialog when the screen leaves the foreground keeps it from staying attached
        // to a paused window.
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
}
