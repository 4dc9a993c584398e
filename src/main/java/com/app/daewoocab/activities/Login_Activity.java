/*
 * Shows the phone-and-password login screen, checks network, GPS and input, then posts the
 * credentials asynchronously and routes the user by the server's reply. onCreate sets the layout,
 * runs the generated injector and attaches navigation to the forgot-password and register screens.
 * Register_Clicked validates the input, stores the phone and password in fields and calls
 * login_User, whose OkHttp callback moves to the UI thread to parse the JSON. A verified customer
 * is saved with an ordered payment list before App_Base_Activity opens; an unverified one goes to
 * Code_Verify_Activity.
 */
package com.app.daewoocab.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.app.daewoocab.R;
import com.app.daewoocab.modle.Card_Info;
import com.app.daewoocab.modle.Card_info_list;
import com.app.daewoocab.modle.User;
import com.app.daewoocab.progress_in_button.ProgressButton;
import com.app.daewoocab.utils.PrefixEditText;
import com.app.daewoocab.utils.Utils;
import com.app.daewoocab.webservices.WebServices;

import java.io.IOException;

import me.drakeet.materialdialog.MaterialDialog;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Login_Activity extends AppCompatActivity {


    /**
     * Register_Clicked sets _Phone and _Password before login_User runs, and the response callback
     * reads them again, so they hold the most recent submitted attempt. The other four are filled
     * from the customer object in the reply.
     */
    String _Phone, _Password,firstname,lastname,email,id;

    /**
     * The generated injector fills these during ButterKnife.inject; they are null before that
     * call.
     */
    RelativeLayout _Login_Relative_layout;
    PrefixEditText _Phone_Number;
    Button _Register_Here;
    EditText _User_Password;
    Button _Forgot_Password;


    /**
     * The last enqueued login request. It is null until the first submit, replaced on each later
     * submit, and cancelled by onBackPressed.
     */
    private Call _Login_Webservice = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KITKAT is API 19, the first level that offers translucent status bars; older devices
            // keep the normal status bar.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.new_login_layout);


        // Runs the generated injector against this activity. It must follow setContentView because
        // it looks the views up in the inflated layout; without it the listener setup below would
        // hit null fields.
        ButterKnife.inject(this);

        _Forgot_Password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The login screen stays on the back stack because finish is not called, so back
                // returns here.
                Intent _Forgot_Password_Intent = new Intent(Login_Activity.this, Forgot_Password_Activity.class);
                startActivity(_Forgot_Password_Intent);
                // Must directly follow startActivity so the slide-left animation applies to this
                // transition.
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

            }
        });

        _Register_Here.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same pattern as forgot password: opens registration with a slide-left animation
                // and keeps this screen underneath.
                Intent _Register_Intent = new Intent(Login_Activity.this, Register_User_Activity.class);
                startActivity(_Register_Intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

            }
        });

        // Moves the cursor to the end of any text the phone field already holds, so typing appends
        // after it.
        _Phone_Number.setSelection(_Phone_Number.getText().length());

        setCustomeFont();

    }

    /**
     * Applies Utils.FONTS to four of the injected views; it relies on injection having already run
     * in onCreate.
     */
    private void setCustomeFont() {
        Utils.FONTS(this, _Phone_Number);
        Utils.FONTS(this, _Register_Here);
        Utils.FONTS(this, _User_Password);
        Utils.FONTS(this, _Forgot_Password);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The generated injector attaches this handler to the login_btn view, and the cast assumes
     * that view is a ProgressButton. Checks run in a fixed order: internet, then GPS, then phone,
     * then password. Only the first failing check shows a message, and nothing is sent unless all
     * of them pass.
     */
    public void Register_Clicked(View view) {

        final ProgressButton button = (ProgressButton) view;


        if (Utils.DETECT_INTERNET_CONNECTION(Login_Activity.this)) {

            if (Utils.CHECK_GPS(Login_Activity.this)) {

                // While GPS is on, a new GPSTracker reads the current fix into the shared Utils
                // latitude and longitude before the request goes out, so later screens see this
                // position.
                if (Utils.CHECK_GPS(Login_Activity.this)) {

                    GPSTracker _GPSTracker = new GPSTracker(Login_Activity.this);
                    Utils._LATITUDE = _GPSTracker.latitude;
                    Utils._LONGITUDE = _GPSTracker.longitude;

                }

                // The field's tag is prepended to the typed digits. For example, a 2-character tag
                // plus 10 typed digits gives the 12 characters the length check below needs.
                _Phone = _Phone_Number.getTag() + _Phone_Number.getText().toString();
                _Password = "" + _User_Password.getText().toString();

                if (_Phone.equals("")) {

                    Utils.TOAST_ERROR_RESPONSE(Login_Activity.this, Login_Activity.this.getResources().getString(R.string.enter_phone));

                } else if (!(_Phone.length() == 12) && !_Phone_Number.equals("")) {

                    // Reached for a combined phone string whose length isn't 12, such as 11
                    // characters.
                    Utils.TOAST_ERROR_RESPONSE(Login_Activity.this, Login_Activity.this.getResources().getString(R.string.invalid_phone));

                } else if (_Password.equals("") || !(_Password.length() >= 6)) {

                    // Passwords shorter than six characters are rejected: five characters fails,
                    // six passes.
                    Utils.TOAST_ERROR_RESPONSE(Login_Activity.this, Login_Activity.this.getResources().getString(R.string.enter_password_min));

                } else {

                    /* Show loading state on the button */
                    button.setLoadingState(null);
                    /* Method To Send Data To Server */

                    login_User(button);
                }

            } else {

                // With GPS off, the request is not sent; Utils opens the GPS settings path
                // instead.
                Utils.OPEN_GPS_ACTIVITY(Login_Activity.this);

            }

        } else {

            // Without a network connection, neither GPS nor the input is checked.
            Utils.TOAST_NO_INTERNET_CONNECTION(Login_Activity.this, Login_Activity.this.getResources().getString(R.string.no_internet_connection));

        }

    }

    /**
     * Sends _Phone inside the URL that WebServices.LOGIN_USER builds and _Password in the form
     * body, then returns at once. The reply arrives on OkHttp's background thread, so every UI
     * step is posted with runOnUiThread. The button stays in its loading state until a callback
     * resets it.
     */
    private void login_User(final ProgressButton button) {

        String _Url = WebServices.LOGIN_USER(Login_Activity.this, _Phone);
        Log.e("Url", "login_User");

        try {

            // Keeping the Call in a field lets onBackPressed cancel it. The surrounding try covers
            // only building and enqueueing; network errors arrive later through onFailure.
            _Login_Webservice = Utils.getTrustedHttpClient().newCall(new Request.Builder().url(_Url).post(WebServices.LOGIN_USER_FORM(_Password)).build());
            _Login_Webservice.enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(final Call call, IOException e) {

                            // A call cancelled by onBackPressed is also reported here. Returning
                            // early stops the button update and the toast from running for a
                            // screen that is closing.
                            if (call.isCanceled()) return;
                            Login_Activity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Network failure: the button leaves its loading state and a
                                    // retry message is shown.
                                    button.setLoadingState(false);
                                    Utils.TOAST_ERROR_RESPONSE(Login_Activity.this, Login_Activity.this.getResources().getString(R.string.no_response_from_server_again));

                                }
                            });

                        }

                        @Override
                        public void onResponse(final Call call, final Response result) throws IOException {

                            // If Utils.READ_BODY yields null, this callback does nothing further,
                            // including any button reset from this class.
                            final String body = Utils.READ_BODY(this, call, result);
                            if (body == null) return;
                            Login_Activity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    try {
                                        // The button is reset before parsing, so it ends up out of
                                        // the loading state whichever branch or exception follows.
                                        button.setLoadingState(false);
                                        // A JSONException from any missing or mistyped key below
                                        // lands in the catch at the end, which shows a generic
                                        // login error toast.
                                        JSONObject jsonobject = new JSONObject(body);
                                        Log.e(Utils.tag, "response >>:::" + jsonobject);

                                        // Builds the ordered payment list that is saved for a
                                        // verified customer; the branches below decide its entries
                                        // and which one is checked as default.
                                        Card_info_list _Card_Info_List = new Card_info_list();
                                        button.setLoadingState(false);
                                        Boolean _Card_Default = false;

                                        // status is compared as the string "true". Any other value
                                        // shows the server's error text, and a reply without an
                                        // error key falls through to the generic toast.
                                        if (!jsonobject.getString("status").equals("true")) {

                                            Utils.TOAST_ERROR_RESPONSE(Login_Activity.this,
                                                    "" + jsonobject.getString("error"));

                                        } else {


                                            // These six reads are required for verified and
                                            // unverified customers alike. If any one is missing,
                                            // the whole handling aborts through the catch, even
                                            // though the unverified branch only uses customer
                                            // fields.
                                            JSONObject obj = jsonobject.getJSONObject("customer");
                                            final JSONArray _Cards_JsonArray = jsonobject.getJSONArray("cards");
                                            final String is_easypaisa_added = jsonobject.getString("is_easypaisa_added");
                                            final String is_easypaisa_default = jsonobject.getString("is_easypaisa_default");
                                            final String is_wallet = jsonobject.getString("is_wallet");

                                            final String verified = obj.getString("verified");
                                            //city
                                            if (jsonobject.has("cities")) {
                                                JSONArray result = jsonobject.getJSONArray("cities");
                                                if (result != null && result.length() > 0) {
                                                    Utils.SaveCitiesList(Login_Activity.this, result.toString());

                                                }
                                            }

                                            // verified is compared as the string "true"; any other
                                            // value sends the user to code verification instead.
                                            if (verified.equals("true")) {
                                                // The saved User holds the id, phone, names, email,
                                                // the typed password and an "Active" state.
                                                // Utils._IS_Verify is a shared flag set before the
                                                // user is saved.
                                                User _user = new User();
                                                _user.set_User_Id(obj.getString("id"));
                                                _user.set_Cell_Number(obj.getString("phone_number"));
                                                _user.set_User_First_Name(obj.getString("first_name"));
                                                firstname = obj.getString("first_name");
                                                _user.set_User_Last_Name(obj.getString("last_name"));
                                                lastname = obj.getString("last_name");
                                                _user.set_User_Id(obj.getString("id"));
                                                id = obj.getString("id");
                                                Utils._IS_Verify = true;
                                                // A JSON null email becomes an empty string for both
                                                // the saved user and the field.
                                                if (obj.isNull("email")) {
                                                    _user.setEmail("");
                                                    email = "";
                                                } else {
                                                    _user.setEmail(obj.getString("email"));
                                                    email = obj.getString("email");
                                                    Log.e(Utils.tag, obj.getString("email"));


                                                }
                                                _user.set_User_Password(_Password);
                                                _user.setactive("Active");

                                                // The user is saved before the payment list is
                                                // built. An exception while building the cards
                                                // leaves the user stored, but no card list is saved
                                                // and no screen opens.
                                                Utils.SAVE_USER_TO_SHAREDPREFS(Login_Activity.this, _user);

                                                // Only reached when the server sent at least one
                                                // card. Each card adds an entry, so the list is
                                                // non-empty afterwards and the size check further
                                                // down is true. An empty cards array leaves the list
                                                // empty and takes that check's else path.
                                                if (_Cards_JsonArray.length() > 0) {

                                                    for (int j = 0; j < _Cards_JsonArray.length(); j++) {

                                                        Card_Info _Card_Info = new Card_Info();

                                                        JSONObject _JsonObject = _Cards_JsonArray.getJSONObject(j);

                                                        // Null fields are left unset on the Card_Info rather
                                                        // than failing. A non-null default must convert to a
                                                        // boolean, or the catch handles the error.
                                                        if (!_JsonObject.isNull("card_number")) {

                                                            _Card_Info.set_Card_Number(_JsonObject.getString("card_number"));

                                                        }
                                                        if (!_JsonObject.isNull("id")) {

                                                            _Card_Info.set_Card_id(_JsonObject.getString("id"));

                                                        }
                                                        if (!_JsonObject.isNull("default")) {

                                                            _Card_Info.set_Checked_Default(_JsonObject.getBoolean("default"));

                                                        }

                                                        // Server cards keep the order the server sent them
                                                        // in, before any inserts shift them.
                                                        _Card_Info_List.get_Cards().add(_Card_Info);
                                                    }

                                                    // EasyPaisa goes in at index 1, right after the
                                                    // first server card; that index is valid because the
                                                    // list already holds at least one card. For example,
                                                    // cards [A, B] become [A, EasyPaisa, B], checked
                                                    // only when is_easypaisa_default is "true".
                                                    if (is_easypaisa_added.equals("true")) {
                                                        if (is_easypaisa_default.equals("true")) {
                                                            Card_Info _Card_Info = new Card_Info();
                                                            _Card_Info.set_Card_Number("EasyPaisa");
                                                            _Card_Info.set_Card_id("EasyPaisa");
                                                            _Card_Info.set_Checked_Default(true);

                                                            _Card_Info_List.get_Cards().add(1, _Card_Info);
                                                            Log.e(Utils.tag, "easypaisa is true");
                                                        } else {
                                                            Card_Info _Card_Info = new Card_Info();
                                                            _Card_Info.set_Card_Number("EasyPaisa");
                                                            _Card_Info.set_Card_id("EasyPaisa");
                                                            _Card_Info.set_Checked_Default(false);

                                                            _Card_Info_List.get_Cards().add(1, _Card_Info);
                                                            Log.e(Utils.tag, "easypaisa is false");
                                                        }
                                                    }

                                                    // Scans every entry, including an inserted EasyPaisa
                                                    // one, and records whether any of them is checked as
                                                    // default.
                                                    for (int k = 0; k < _Card_Info_List.get_Cards().size(); k++) {
                                                        if (_Card_Info_List.get_Cards().get(k).is_Checked_Default()) {
                                                            Log.e(Utils.tag, "card is true");
                                                            _Card_Default = true;
                                                        }
                                                    }
                                                    // Every branch inserts Cash at 0 and Wallet at 1
                                                    // ahead of the cards; they differ only in which of
                                                    // the two, if either, is checked. If EasyPaisa is
                                                    // default, or any card is default, neither is
                                                    // checked. Otherwise is_wallet makes Wallet the
                                                    // default, and failing that Cash. Example:
                                                    // [A(default), EasyPaisa, B] becomes [Cash, Wallet,
                                                    // A, EasyPaisa, B] with only A checked.
                                                    if (is_easypaisa_default.equals("true")) {

                                                        Card_Info _Card_Info3 = new Card_Info();
                                                        _Card_Info3.set_Card_Number("Cash");
                                                        _Card_Info3.set_Card_id("Cash");
                                                        _Card_Info3.set_Checked_Default(false);

                                                        _Card_Info_List.get_Cards().add(0, _Card_Info3);
                                                        Log.e(Utils.tag, "cash is false");
                                                        Card_Info _Card_Info4 = new Card_Info();
                                                        _Card_Info4.set_Card_Number("Wallet");
                                                        _Card_Info4.set_Card_id("Wallet");
                                                        _Card_Info4.set_Checked_Default(false);

                                                        _Card_Info_List.get_Cards().add(1, _Card_Info4);
                                                        Log.e(Utils.tag, "wallet is false");
                                                    } else if (_Card_Default == true) {
                                                        Card_Info _Card_Info3 = new Card_Info();
                                                        _Card_Info3.set_Card_Number("Cash");
                                                        _Card_Info3.set_Card_id("Cash");
                                                        _Card_Info3.set_Checked_Default(false);

                                                        _Card_Info_List.get_Cards().add(0, _Card_Info3);
                                                        Log.e(Utils.tag, "cash is false");
                                                        Card_Info _Card_Info4 = new Card_Info();
                                                        _Card_Info4.set_Card_Number("Wallet");
                                                        _Card_Info4.set_Card_id("Wallet");
                                                        _Card_Info4.set_Checked_Default(false);

                                                        _Card_Info_List.get_Cards().add(1, _Card_Info4);
                                                        Log.e(Utils.tag, "wallet is false");
                                                    } else if (is_wallet.equals("true")) {
                                                        Card_Info _Card_Info3 = new Card_Info();
                                                        _Card_Info3.set_Card_Number("Cash");
                                                        _Card_Info3.set_Card_id("Cash");
                                                        _Card_Info3.set_Checked_Default(false);

                                                        Log.e(Utils.tag, "cash is false");
                                                        _Card_Info_List.get_Cards().add(0, _Card_Info3);
                                                        Card_Info _Card_Info4 = new Card_Info();
                                                        _Card_Info4.set_Card_Number("Wallet");
                                                        _Card_Info4.set_Card_id("Wallet");
                                                        _Card_Info4.set_Checked_Default(true);

                                                        _Card_Info_List.get_Cards().add(1, _Card_Info4);
                                                        Log.e(Utils.tag, "wallet is false");
                                                    } else {
                                                        // Fallback: Cash becomes the default when no card,
                                                        // EasyPaisa or wallet flag claims it.
                                                        Card_Info _Card_Info3 = new Card_Info();
                                                        _Card_Info3.set_Card_Number("Cash");
                                                        _Card_Info3.set_Card_id("Cash");
                                                        _Card_Info3.set_Checked_Default(true);

                                                        Log.e(Utils.tag, "cash is true");
                                                        _Card_Info_List.get_Cards().add(0, _Card_Info3);
                                                        Card_Info _Card_Info4 = new Card_Info();
                                                        _Card_Info4.set_Card_Number("Wallet");
                                                        _Card_Info4.set_Card_id("Wallet");
                                                        _Card_Info4.set_Checked_Default(false);

                                                        _Card_Info_List.get_Cards().add(1, _Card_Info4);
                                                        Log.e(Utils.tag, "wallet is false");
                                                    }

                                                }

                                                if (_Card_Info_List.get_Cards().size() > 0) {

                                                    // The list is saved, then App_Base_Activity starts
                                                    // with NEW_TASK and CLEAR_TASK. That clears the
                                                    // existing task, so back cannot return to this
                                                    // screen, and no finish call is needed.
                                                    Utils.SAVE_USER_CARD_TO_SHAREDPREFS(Login_Activity.this, _Card_Info_List);
                                                    Intent _App_Base_Intent = new Intent(Login_Activity.this, App_Base_Activity.class);
                                                    _App_Base_Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(_App_Base_Intent);

                                                } else {

                                                    // No server cards: the list is built from scratch as
                                                    // Cash then Wallet, with EasyPaisa at index 2 when
                                                    // it is added. The conditions are tried in order, so
                                                    // EasyPaisa being default outranks the wallet flag.
                                                    // Example: added and default gives [Cash, Wallet,
                                                    // EasyPaisa(default)].
                                                    if (is_easypaisa_added.equals("true") && is_easypaisa_default.equals("true")) {
                                                        Card_Info _Card_Info3 = new Card_Info();
                                                        _Card_Info3.set_Card_Number("Cash");
                                                        _Card_Info3.set_Card_id("Cash");
                                                        _Card_Info3.set_Checked_Default(false);
                                                        _Card_Info_List.get_Cards().add(_Card_Info3);
                                                        Card_Info _Card_Info_wallet = new Card_Info();
                                                        _Card_Info_wallet.set_Card_Number("Wallet");
                                                        _Card_Info_wallet.set_Card_id("Wallet");
                                                        _Card_Info_wallet.set_Checked_Default(false);

                                                        _Card_Info_List.get_Cards().add(1, _Card_Info_wallet);
                                                        Log.e(Utils.tag, "wallet is false");
                                                        Card_Info _Card_Info_add = new Card_Info();
                                                        _Card_Info_add.set_Card_Number("EasyPaisa");
                                                        _Card_Info_add.set_Card_id("EasyPaisa");
                                                        _Card_Info_add.set_Checked_Default(true);

                                                        _Card_Info_List.get_Cards().add(2, _Card_Info_add);
                                                        Log.e(Utils.tag, "easypaisa is true");

                                                        Utils.SAVE_USER_CARD_TO_SHAREDPREFS(Login_Activity.this, _Card_Info_List);
                                                        Intent _App_Base_Intent = new Intent(Login_Activity.this, App_Base_Activity.class);
                                                        _App_Base_Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(_App_Base_Intent);

                                                    } else if (is_easypaisa_added.equals("true") && is_wallet.equals("true")) {
                                                        Card_Info _Card_Info3 = new Card_Info();
                                                        _Card_Info3.set_Card_Number("Cash");
                                                        _Card_Info3.set_Card_id("Cash");
                                                        _Card_Info3.set_Checked_Default(false);
                                                        _Card_Info_List.get_Cards().add(_Card_Info3);
                                                        Card_Info _Card_Info_wallet = new Card_Info();
                                                        _Card_Info_wallet.set_Card_Number("Wallet");
                                                        _Card_Info_wallet.set_Card_id("Wallet");
                                                        _Card_Info_wallet.set_Checked_Default(true);

                                                        _Card_Info_List.get_Cards().add(1, _Card_Info_wallet);
                                                        Log.e(Utils.tag, "wallet is true");
                                                        Card_Info _Card_Info_add = new Card_Info();
                                                        _Card_Info_add.set_Card_Number("EasyPaisa");
                                                        _Card_Info_add.set_Card_id("EasyPaisa");
                                                        _Card_Info_add.set_Checked_Default(false);

                                                        _Card_Info_List.get_Cards().add(2, _Card_Info_add);
                                                        Log.e(Utils.tag, "easypaisa is true");

                                                        Utils.SAVE_USER_CARD_TO_SHAREDPREFS(Login_Activity.this, _Card_Info_List);
                                                        Intent _App_Base_Intent = new Intent(Login_Activity.this, App_Base_Activity.class);
                                                        _App_Base_Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(_App_Base_Intent);

                                                    } else if (is_easypaisa_added.equals("true")) {

                                                        Card_Info _Card_Info3 = new Card_Info();
                                                        _Card_Info3.set_Card_Number("Cash");
                                                        _Card_Info3.set_Card_id("Cash");
                                                        _Card_Info3.set_Checked_Default(true);
                                                        _Card_Info_List.get_Cards().add(_Card_Info3);
                                                        Card_Info _Card_Info_wallet = new Card_Info();
                                                        _Card_Info_wallet.set_Card_Number("Wallet");
                                                        _Card_Info_wallet.set_Card_id("Wallet");
                                                        _Card_Info_wallet.set_Checked_Default(false);

                                                        _Card_Info_List.get_Cards().add(1, _Card_Info_wallet);
                                                        Log.e(Utils.tag, "wallet is false");
                                                        Card_Info _Card_Info_add = new Card_Info();
                                                        _Card_Info_add.set_Card_Number("EasyPaisa");
                                                        _Card_Info_add.set_Card_id("EasyPaisa");
                                                        _Card_Info_add.set_Checked_Default(false);

                                                        _Card_Info_List.get_Cards().add(2, _Card_Info_add);
                                                        Log.e(Utils.tag, "easypaisa is false");

                                                        Utils.SAVE_USER_CARD_TO_SHAREDPREFS(Login_Activity.this, _Card_Info_List);
                                                        Intent _App_Base_Intent = new Intent(Login_Activity.this, App_Base_Activity.class);
                                                        _App_Base_Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(_App_Base_Intent);

                                                    } else if (is_wallet.equals("true")) {
                                                        Card_Info _Card_Info3 = new Card_Info();
                                                        _Card_Info3.set_Card_Number("Cash");
                                                        _Card_Info3.set_Card_id("Cash");
                                                        _Card_Info3.set_Checked_Default(false);
                                                        _Card_Info_List.get_Cards().add(_Card_Info3);
                                                        Card_Info _Card_Info_wallet = new Card_Info();
                                                        _Card_Info_wallet.set_Card_Number("Wallet");
                                                        _Card_Info_wallet.set_Card_id("Wallet");
                                                        _Card_Info_wallet.set_Checked_Default(true);

                                                        _Card_Info_List.get_Cards().add(1, _Card_Info_wallet);
                                                        Log.e(Utils.tag, "wallet is false");
                                                        Utils.SAVE_USER_CARD_TO_SHAREDPREFS(Login_Activity.this, _Card_Info_List);
                                                        Intent _App_Base_Intent = new Intent(Login_Activity.this, App_Base_Activity.class);
                                                        _App_Base_Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(_App_Base_Intent);

                                                    } else {
                                                        Card_Info _Card_Info3 = new Card_Info();
                                                        _Card_Info3.set_Card_Number("Cash");
                                                        _Card_Info3.set_Card_id("Cash");
                                                        _Card_Info3.set_Checked_Default(true);
                                                        _Card_Info_List.get_Cards().add(_Card_Info3);
                                                        Card_Info _Card_Info_wallet = new Card_Info();
                                                        _Card_Info_wallet.set_Card_Number("Wallet");
                                                        _Card_Info_wallet.set_Card_id("Wallet");
                                                        _Card_Info_wallet.set_Checked_Default(false);

                                                        _Card_Info_List.get_Cards().add(1, _Card_Info_wallet);
                                                        Log.e(Utils.tag, "wallet is false");
                                                        Utils.SAVE_USER_CARD_TO_SHAREDPREFS(Login_Activity.this, _Card_Info_List);
                                                        Intent _App_Base_Intent = new Intent(Login_Activity.this, App_Base_Activity.class);
                                                        _App_Base_Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(_App_Base_Intent);

                                                    }


                                                }

                                            } else {

                                                // Unverified customer: the names, email, id and both
                                                // credentials travel as extras to
                                                // Code_Verify_Activity, with value set to 1. No task
                                                // flags are set, so finish is what removes the login
                                                // screen from the back stack.
                                                firstname = obj.getString("first_name");
                                                lastname = obj.getString("last_name");
                                                email = obj.isNull("email") ? "" : obj.getString("email");
                                                id = obj.getString("id");
                                                Intent _Varify_INtent = new Intent(Login_Activity.this, Code_Verify_Activity.class);
                                                _Varify_INtent.putExtra("phone_no", _Phone);
                                                _Varify_INtent.putExtra("password", _Password);
                                                _Varify_INtent.putExtra("firstname", firstname);
                                                _Varify_INtent.putExtra("lastname", lastname);
                                                _Varify_INtent.putExtra("email", email);
                                                _Varify_INtent.putExtra("id", id);
                                                _Varify_INtent.putExtra("value", 1);
                                                startActivity(_Varify_INtent);
                                                finish();

                                            }

                                        }

                                    } catch (final Exception _Exception) {
                                        _Exception.printStackTrace();
                                        Utils.TOAST_ERROR_RESPONSE(Login_Activity.this, "Unable to login. Please try again.");

                                    }
                                }
                            });
                        }


                    });


        } catch (Exception _Exception) {
            // Exceptions raised while building or enqueueing the request are only printed. No
            // callback runs in that case, so nothing here resets the button.
            _Exception.printStackTrace();
        }


    }


    /**
     * Runs the default back handling, then cancels any in-flight login so that onFailure sees
     * isCanceled and skips its UI work, and then finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (_Login_Webservice != null) {

            this._Login_Webservice.cancel();

        }

        finish();

    }

    private void GoTo_Next_Activity(final Context _Context) {

        final MaterialDialog mMaterialDialog;
        mMaterialDialog = new MaterialDialog(_Context);
        mMaterialDialog
                .setTitle(_Context.getResources().getString(R.string.rest_password))
                .setMessage(_Context.getResources().getString(R.string.password_sent_to_mobile))
                .setPositiveButton(_Context.getResources().getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        mMaterialDialog.dismiss();

                        Intent _Intent = new Intent(Login_Activity.this, Code_Verify_Activity.class);
                        _Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(_Intent);
                        finish();

                    }
                });

        mMaterialDialog.show();
    }
}
