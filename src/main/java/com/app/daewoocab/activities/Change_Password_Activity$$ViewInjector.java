/*
 * Binds the change-password screen's views onto Change_Password_Activity's fields, wires its
 * submit button, and later clears those references. inject looks up each required view by id under
 * source and casts it to the field's type, and reset nulls the same five fields.
 */
package com.app.daewoocab.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.daewoocab.R;

public class Change_Password_Activity$$ViewInjector
{
    /**
     * Each findRequiredView call resolves an id under source. The quoted text names the field or
     * method that needs the view and is used in the error raised when the view is absent.
     */
    public static void inject(ButterKnife.Finder finder, final Change_Password_Activity target, Object source) {
        target.old_pass = (EditText) finder.findRequiredView(source, R.id.old_password_change, "field 'old_pass'");
        target.new_pass = (EditText) finder.findRequiredView(source, R.id.password_change, "field 'new_pass'");
        target.new_confirm_pass = (EditText) finder.findRequiredView(source, R.id.confirm_password_change, "field 'new_confirm_pass'");
        View view = finder.findRequiredView(source, R.id.Change_Password, "field 'Change_Pass' and method 'Change_Password'");
        target.Change_Pass = (Button) view;
        // The debouncing listener forwards a click to Change_Password and drops rapid repeat taps,
        // so a quick double tap does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.Change_Password(clicked);
            }
        });
        target.btnBack = (ImageView) finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    }

    /**
     * Only the five field references are cleared. The click listener stays attached to the button
     * view itself.
     */
    public static void reset(Change_Password_Activity target) {
        target.old_pass = null;
        target.new_pass = null;
        target.new_confirm_pass = null;
        target.btnBack = null;
        target.Change_Pass = null;
    }
}
