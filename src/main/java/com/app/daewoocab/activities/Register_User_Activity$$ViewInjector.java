/*
 * Binds the registration screen's views to fields of Register_User_Activity and wires its Create
 * Account button, and later clears those fields again. inject has to run after the activity's
 * layout is set, because every lookup uses findRequiredView, which expects its id to be present in
 * the inflated views. The quoted string passed with each id names the field or method in the error
 * ButterKnife reports when that view is absent. reset nulls only the view fields and leaves the
 * click listener attached to the button.
 */
package com.app.daewoocab.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.daewoocab.R;

public class Register_User_Activity$$ViewInjector
{
    /**
     * target receives the found views, and source is the object that finder searches for each id.
     */
    public static void inject(final ButterKnife.Finder finder, final Register_User_Activity target, Object source)
    {
        // Finding all the view used on this screen and assign them to their respective reference variables
        target._Register_User_Parent_Relative_layout = (RelativeLayout) finder.findRequiredView
                (
                        source, R.id.Register_User_Relative_layout, "field '_Register_User_Parent_Relative_layout'"
                );

        target.logL=(LinearLayout)finder.findRequiredView(source,R.id.logl,"field 'logL'");

        target._User_First_Name_ET=(EditText)finder.findRequiredView
                (
                        source,R.id.user_name,"field '_User_First_Name_ET'"
                );
        target.userEmail=(EditText)finder.findRequiredView(source,R.id.email,"field 'userEmail'");
        target._User_Last_Name_ET=(EditText)finder.findRequiredView
                (
                        source,R.id.user_name_last,"field '_User_Last_Name_ET'"
                );
        target._Password_ET=(EditText)finder.findRequiredView(source,R.id.password,"field '_Password_ET'");
        target._Confirm_Password_ET=(EditText)finder.findRequiredView
                (
                        source,R.id.confirm_password,"field '_Confirm_Password_ET'"
                );
        target._Phone_Neumber_ET=(EditText)finder.findRequiredView
                (
                        source,R.id.phone_Number,"field '_Phone_Neumber_ET'"
                );

        target._Login_here=(TextView)finder.findRequiredView
                (
                        source,R.id.login_here,"field '_Login_here'"
                );
        // The button is looked up only so a listener can be attached, so no field keeps it. The
        // debouncing listener merges taps that arrive together into a single Create_Account call.
        finder.findRequiredView(source, R.id.Create_Account, "method 'Create_Account'")
                .setOnClickListener(new DebouncingOnClickListener()
                {
                    @Override
                    public void doClick(View view)
                    {
                        target.Create_Account(view);
                    }
                });
    }

    /**
     * Nulls every field that inject filled, so the activity stops holding its views.
     */
    public static void reset(Register_User_Activity target)
    {
        target._Register_User_Parent_Relative_layout = null;
        target.logL=null;
        target._User_First_Name_ET=null;
        target.userEmail=null;
        target._User_Last_Name_ET=null;
        target._Password_ET=null;
        target._Confirm_Password_ET=null;
        target._Phone_Neumber_ET=null;
        target._Login_here=null;
    }
}
