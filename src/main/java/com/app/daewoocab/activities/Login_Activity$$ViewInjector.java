/*
 * Generated binding code that connects the login screen's views to Login_Activity's fields and
 * wires up its login button. inject looks up five required view IDs in source, casts each view to
 * its field's type and assigns it. It then attaches a debounced click listener to login_btn that
 * forwards to Register_Clicked. reset sets the same five fields back to null.
 */
package com.app.daewoocab.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.daewoocab.R;
import com.app.daewoocab.utils.PrefixEditText;

public class Login_Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.app.daewoocab.activities.Login_Activity target, Object source) {
    View view;
    // findRequiredView throws, quoting the given description, when the ID is missing from source.
    // Each cast fails if the layout uses a different widget type for that ID.
    view = finder.findRequiredView(source, R.id.login_Relative_layout, "field '_Login_Relative_layout'");
    target._Login_Relative_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.phone_no, "field '_Phone_Number'");
    target._Phone_Number = (PrefixEditText) view;
    view = finder.findRequiredView(source, R.id.register_here, "field '_Register_Here'");
    target._Register_Here = (Button) view;
    view = finder.findRequiredView(source, R.id.user_password, "field '_User_Password'");
    target._User_Password = (EditText) view;
    view = finder.findRequiredView(source, R.id.forgot_password, "field '_Forgot_Password'");
    target._Forgot_Password = (Button) view;
    // The login_btn view gets no field; the debouncing listener filters taps that arrive in quick
    // succession before calling the activity. reset does not remove this listener.
    view = finder.findRequiredView(source, R.id.login_btn, "method 'Register_Clicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.Register_Clicked(clickedView);
        }
      });
  }

  /**
   * Clears only the five view fields so the activity no longer holds the views; the click listener
   * stays on the button.
   */
  public static void reset(com.app.daewoocab.activities.Login_Activity target) {
    target._Login_Relative_layout = null;
    target._Phone_Number = null;
    target._Register_Here = null;
    target._User_Password = null;
    target._Forgot_Password = null;
  }
}
