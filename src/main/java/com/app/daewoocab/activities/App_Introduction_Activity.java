/*
 * Shows an entry screen with a login button and a sign-up button. onCreate sets the layout, binds
 * views and click handlers through ButterKnife, and tints the status bar. Each button first checks
 * for an internet connection. With a connection it starts Login_Activity or
 * Register_User_Activity; without one it shows the no-internet toast and stays on this screen.
 */
package com.app.daewoocab.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.app.daewoocab.R;
import com.app.daewoocab.utils.Utils;

public class App_Introduction_Activity extends Activity {

    RelativeLayout _Reg_User_Image_One;
    RelativeLayout _Reg_User_Relative_Layout_One;
    Button _Login_Button_One;
    Button _Sing_Up_Button_One;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        // Injection must come after setContentView, because the required views are looked up in
        // the inflated layout. Calling it earlier would fail to find them.
        ButterKnife.inject(App_Introduction_Activity.this);

        /*making statusbar color change according to app*/

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
        {
            // On KitKat and later the window is also made translucent behind the status bar; older
            // versions only get the colour change.
            Utils.CHANGE_COLOR_OF_ANDROID_STATUS_BAR(App_Introduction_Activity.this);

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        else
        {
            Utils.CHANGE_COLOR_OF_ANDROID_STATUS_BAR(App_Introduction_Activity.this);
        }
    }

    public void login_button_One()
    {

        Log.e("","button one clicked");

        // No screen is started without a connection, and the toast text comes from the
        // no_internet_connection string resource.
        if(Utils.DETECT_INTERNET_CONNECTION(App_Introduction_Activity.this))
        {

            go_To_Login_Screen();

        }

        else
        {
            Utils.TOAST_NO_INTERNET_CONNECTION(App_Introduction_Activity.this,""+getResources().getString(R.string.no_internet_connection));
        }



    }


    public void sign_Up_button_One()
    {

        if(Utils.DETECT_INTERNET_CONNECTION(App_Introduction_Activity.this))
        {
            go_To_Register_User_Screen();
        }

        else
        {
            Utils.TOAST_NO_INTERNET_CONNECTION(App_Introduction_Activity.this,""+getResources().getString(R.string.no_internet_connection));
        }


    }

    /*****************************  GO TO LOGIN SCREEN  *******************************************/

    public void go_To_Login_Screen()
    {
        // The login screen is started on top of this one without finishing it, so Back returns
        // here.
        Intent intent = new Intent(App_Introduction_Activity.this,Login_Activity.class);
        startActivity(intent);
    }

    /*****************************  END GO TO LOGIN SCREEN  *******************************************/

    /*****************************  GO TO REGISTER AS A NEW USER SCREEN  *******************************************/
    public void go_To_Register_User_Screen()
    {

        Intent intent = new Intent(App_Introduction_Activity.this,Register_User_Activity.class);
        startActivity(intent);
    }





}
