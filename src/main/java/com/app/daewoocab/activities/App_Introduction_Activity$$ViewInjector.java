/*
 * Binds the intro screen's views and click handlers to an App_Introduction_Activity. inject looks
 * up each view by id in source through the finder and stores it in the matching package-visible
 * field. It also attaches a DebouncingOnClickListener to the login and sign-up buttons, each
 * calling the activity's handler. The description strings passed to findRequiredView name the
 * field and method for the error raised when an id is not found. reset sets the same four fields
 * back to null.
 */
package com.app.daewoocab.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.daewoocab.R;

public class App_Introduction_Activity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final App_Introduction_Activity target, Object source)
    {
        target._Reg_User_Image_One = ((RelativeLayout)finder.findRequiredView(source, R.id.reg_user_Image_one, "field '_Reg_User_Image_One'"));
        target._Reg_User_Relative_Layout_One = ((RelativeLayout)finder.findRequiredView(source, R.id.reg_user_relative_layout_One_sign_up_and_sign_in, "field '_Reg_User_Relative_Layout_One'"));
        View loginView = finder.findRequiredView(source, R.id.login_button_One, "field '_Login_Button_One' and method 'login_button_One'");
        target._Login_Button_One = ((Button)loginView);
        // DebouncingOnClickListener forwards a click to doClick and drops rapid repeated taps
        // before they reach login_button_One.
        loginView.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View view)
            {
                target.login_button_One();
            }
        });
        View signUpView = finder.findRequiredView(source, R.id.sign_up_One, "field '_Sing_Up_Button_One' and method 'sign_Up_button_One'");
        target._Sing_Up_Button_One = ((Button)signUpView);
        signUpView.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View view)
            {
                target.sign_Up_button_One();
            }
        });
    }

    public static void reset(App_Introduction_Activity target)
    {
        target._Reg_User_Image_One = null;
        target._Reg_User_Relative_Layout_One = null;
        target._Login_Button_One = null;
        target._Sing_Up_Button_One = null;
    }
}
