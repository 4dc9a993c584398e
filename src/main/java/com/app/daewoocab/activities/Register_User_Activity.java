/*
 * Collects the new user's first and last name, phone, email and password, checks them in a fixed
 * order, and posts them to the register endpoint with OkHttp. The reply is parsed on the UI
 * thread. A "customers" object is saved as the current User in shared preferences, and the user
 * then moves to the main screen or the code verification screen depending on its check_status. An
 * "error" field, or any other reply, shows a toast instead. A single progress dialog, built in
 * onCreate, is shown for the request and dismissed by the failure handler and by each branch that
 * parses a reply. The pending Call is kept in a field so that a back press can cancel it.
 */
package com.app.daewoocab.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.app.daewoocab.R;
import com.app.daewoocab.modle.User;
import com.app.daewoocab.utils.StringUtils;
import com.app.daewoocab.utils.Utils;
import com.app.daewoocab.webservices.WebServices;

import java.io.IOException;

import me.drakeet.materialdialog.MaterialDialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class Register_User_Activity extends AppCompatActivity {

    // All widgets used on this screen (bound by Register_User_Activity$$ViewInjector)
    RelativeLayout _Register_User_Parent_Relative_layout;
    LinearLayout logL;
    EditText _User_First_Name_ET;
    EditText userEmail;
    EditText _User_Last_Name_ET;
    EditText _Password_ET;
    EditText _Confirm_Password_ET;
    EditText _Phone_Neumber_ET;

    TextView _Login_here;
    // All variables used on this screen
    private String _User_First_Name,_User_Last_Name;
    /**
     * These fields hold the trimmed input from the last Create_Account tap. The response callback
     * reads them again, so what is saved and passed on matches what was sent.
     */
    private String _Password;
    private String _Confirm_Password;
    private String _Phone_Number;
    /**
     * This is the user id copied from the server reply and passed to the verification screen.
     */
    String id;

    SweetAlertDialog pDialog;
    /**
     * Holds the latest registration Call and stays null until a request is built. onBackPressed
     * cancels it, which makes its onFailure return early.
     */
    private  Call register_User_Request_To_Server=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status flag exists only from API 19 up, so it is set only on those
        // versions.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // With ADJUST_PAN, the window pans instead of resizing when the keyboard opens, which
        // keeps the focused field visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.user_regisrtration_layout);
        // This call must follow setContentView, because inject looks up views in the layout just
        // set. Every view field used below is null until it runs.
        ButterKnife.inject(this);
        Utils.CHANGE_COLOR_OF_ANDROID_STATUS_BAR(this);
        // The progress dialog is built once and made non-cancelable, so neither back nor an
        // outside touch can close it while a request runs. Only the callbacks and the lifecycle
        // methods dismiss it.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#44AFDB"));
        pDialog.setTitleText("Please Wait ...");
        pDialog.setCancelable(false);

        _Register_User_Parent_Relative_layout.setBackgroundResource(R.drawable.background);
        // Both the text link and logL open the login screen and then finish this one, so
        // registration is not left on the back stack.
        _Login_here.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Register_User_Activity.this, Login_Activity.class);
                startActivity(i);
                finish();
            }
        });
        logL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Register_User_Activity.this, Login_Activity.class);
                startActivity(i);
                finish();
            }
        });
        setCustomeFont();
    }

    private void setCustomeFont() {
        Utils.FONTS(this, _User_First_Name_ET);
        Utils.FONTS(this, _User_Last_Name_ET);
        Utils.FONTS(this, _Password_ET);
        Utils.FONTS(this, _Confirm_Password_ET);
        Utils.FONTS(this, _Phone_Neumber_ET);
        Utils.FONTS(this, _Login_here);
        Utils.FONTS(this, userEmail);
    }

    @Override
    public void onBackPressed() {
        // Cancelling first means the pending callback sees isCanceled and skips its UI work after
        // the activity finishes.
        if(register_User_Request_To_Server!=null){
            register_User_Request_To_Server.cancel();
        }
        finish();
    }
    // Onclick method for Create account here
    public void Create_Account(View view) {
        // Get data from widgets
        _User_First_Name = _User_First_Name_ET.getText().toString().trim();
        _User_Last_Name = _User_Last_Name_ET.getText().toString().trim();
        _Password = _Password_ET.getText().toString().trim();
        _Confirm_Password = _Confirm_Password_ET.getText().toString().trim();
        _Phone_Number = _Phone_Neumber_ET.getText().toString().trim();
        String email = userEmail.getText().toString().trim();

        // Checks run in order, and only the first failing one is reported. For example, an empty
        // first name together with an empty email shows only "Enter your first name".
        if (StringUtils.isEmpty(_User_First_Name)) {
            Toast.makeText(this, "Enter your first name", Toast.LENGTH_SHORT).show();
        }else if (StringUtils.isEmpty(_User_Last_Name)) {
            Toast.makeText(this, "Enter your last name", Toast.LENGTH_SHORT).show();
        }else if (StringUtils.isEmpty(_Phone_Number)) {
            Toast.makeText(this, "Phone number cannot be empty.", Toast.LENGTH_SHORT).show();
        }else if (_Phone_Number.length()!=12) {
            Toast.makeText(this, "Invalid phone number.", Toast.LENGTH_SHORT).show();
        }else if (StringUtils.isEmpty(email)) {
            Toast.makeText(this, "Enter your Email address.", Toast.LENGTH_SHORT).show();
        }else if (!Utils.isValidEmail(email)) {
            Toast.makeText(this, "Invalid Email Address", Toast.LENGTH_SHORT).show();
        }else if (StringUtils.isEmpty(_Password)) {
            Toast.makeText(this, "Password cannot be empty", Toast.LENGTH_SHORT).show();
        }else if (StringUtils.isEmpty(_Confirm_Password)) {
            Toast.makeText(this, "Enter confirm password", Toast.LENGTH_SHORT).show();
        }else if (!_Confirm_Password.equals(_Password)) {
            Toast.makeText(this, "Password didn't match.", Toast.LENGTH_SHORT).show();
        }else{
            // Check internet connection
            if (Utils.DETECT_INTERNET_CONNECTION(this)) {
                // This runs only when all checks pass and a connection is detected. The email goes
                // in as a local variable, while the other values come from the fields just set.
                call_WebService_To_Register_User(_User_First_Name, _User_Last_Name, _Phone_Number, _Password, email);
            } else {
                Toast.makeText(this ,"Please check your internet connection." , Toast.LENGTH_SHORT).show();
            }
        }
    }

    //Make an API call for registration
    private void call_WebService_To_Register_User(String firstName, String lastName, String phoneNumber, String password, String email) {
        
        // The URL carries the names, phone and email. The password is not part of it and travels
        // as the form body built below.
        String value = WebServices.REGISTER_USER(this,firstName, lastName, phoneNumber, email );
        // The dialog is shown before the request is built, so it covers the whole round trip.
        pDialog.show();
        try {
            // The Call is stored before it is enqueued, so onBackPressed can cancel it at any
            // moment after this point.
            register_User_Request_To_Server = Utils.getTrustedHttpClient().newCall(new Request.Builder().url(value).post(WebServices.CUSTOMER_PASSWORD_FORM(password)).build());
            // OkHttp calls these methods on a background thread, so each one posts its dialog and
            // toast work through runOnUiThread.
            register_User_Request_To_Server.enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, IOException e) {

                    // A cancelled call comes from onBackPressed while the activity is finishing,
                    // so no dialog work or toast is done.
                    if (call.isCanceled()) return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            Utils.TOAST_ERROR_RESPONSE(Register_User_Activity.this, "" + getResources().getString(R.string.no_response_from_server_again));
                        }
                    });

                }

                @Override
                public void onResponse(final Call call, final Response response) throws IOException {

                    // When Utils.READ_BODY yields null, the callback stops before any UI work.
                    final String body = Utils.READ_BODY(this, call, response);
                    if (body == null) return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Any JSON error in the branches below, such as a missing key,
                                // falls through to the catch block, which dismisses the dialog and
                                // shows the no-response toast.
                                JSONObject obj = new JSONObject(body);

                                // Check if response contain register_user data
                                if (!obj.isNull("customers")) {
                                    pDialog.dismiss();
                                    // getString throws if first_name, last_name, id or
                                    // check_status is missing, which sends control to the catch
                                    // block.
                                    JSONObject user_data = obj.getJSONObject("customers");
                                    User user = new User();
                                    user.set_User_First_Name(user_data.getString("first_name"));
                                    user.set_User_Last_Name(user_data.getString("last_name"));
                                    user.set_User_Id(user_data.getString("id"));
                                    id = user_data.getString("id");
                                    user.setactive(user_data.getString("check_status"));
                                    final String active_or_not = user_data.getString("check_status");
                                    // The phone, password and email come from this device's input,
                                    // not from the reply.
                                    user.set_Cell_Number(_Phone_Number);
                                    user.set_User_Password(_Password);
                                    user.setEmail(email);
                                    // The user, including its check_status, is saved before the
                                    // dialog appears, so it is stored even if the user never
                                    // presses OK.
                                    Utils.SAVE_USER_TO_SHAREDPREFS(Register_User_Activity.this ,user);
                                    Utils._IS_Register=true;

                                    final MaterialDialog mMaterialDialog = new MaterialDialog(Register_User_Activity.this);
                                    mMaterialDialog.setTitle("Dear customer");
                                    mMaterialDialog.setMessage("4 digits code has been sent to your mobile and email address.\nIf you do not see the email in your inbox, please check your spam or junk folder.");
                                    mMaterialDialog.setPositiveButton(getResources().getString(R.string.ok), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            mMaterialDialog.dismiss();
                                            // The match is exact and case-sensitive. Any other
                                            // status, for example "Code is not verified", leads to
                                            // verification.
                                            if (active_or_not.equals("Active")) {
                                                Intent i = new Intent(Register_User_Activity.this, App_Base_Activity.class);
                                                // NEW_TASK together with CLEAR_TASK starts a fresh
                                                // task, so registration and the earlier screens are
                                                // gone and back does not return to them.
                                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                                startActivity(i);
                                                finish();
                                            } else {
                                                Intent i = new Intent(Register_User_Activity.this, Code_Verify_Activity.class);
                                                // Code_Verify_Activity receives the value 2 along
                                                // with the reply's id and the entered names and
                                                // phone number.
                                                i.putExtra("value", 2);
                                                i.putExtra("id",id);
                                                i.putExtra("firstname",_User_First_Name);
                                                i.putExtra("lastname",_User_Last_Name);
                                                i.putExtra("phoneno",_Phone_Number);
                                                startActivity(i);
                                                finish();
                                            }
                                        }
                                    });

                                    mMaterialDialog.show();
                                }
                                    // If the server returned an error for the registration
                                    else if (!obj.isNull("error")) {

                                    // The server's error text is shown exactly as returned.
                                    Utils.TOAST_ERROR_RESPONSE(Register_User_Activity.this, "" + obj.getString("error"));
                                    pDialog.dismiss();
                                } else {
                                    // A reply with neither "customers" nor "error" is treated as
                                    // no usable response.
                                    pDialog.dismiss();
                                    Utils.TOAST_ERROR_RESPONSE(Register_User_Activity.this, "" + getResources().getString(R.string.no_response_from_server));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                pDialog.dismiss();
                                Utils.TOAST_ERROR_RESPONSE(Register_User_Activity.this, "" + getResources().getString(R.string.no_response_from_server));
                            }
                        }
                    });
                }
            });
        }
        catch (Exception e) {
            // Exceptions raised while building or enqueuing the request are only printed.
            e.printStackTrace();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the progress dialog when the screen leaves the foreground. The Call is left
        // running.
        if (pDialog!=null)
        {
            if (pDialog.isShowing())
            {
                pDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The same dismissal runs on destroy, so no dialog stays tied to a destroyed activity.
        if (pDialog!=null)
        {
            if (pDialog.isShowing())
            {
                pDialog.dismiss();
            }
        }
    }
}
