/*
 * Binds Confirmation_Activity's views by resource id. inject looks up the three address EditText
 * fields and the guide CheckBox and stores them in the activity's fields, and wires the confirm
 * button to Confirmation_Clicked through a debouncing click listener. reset sets the four fields
 * back to null.
 */
package com.app.daewoocab.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.daewoocab.R;

public class Confirmation_Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Confirmation_Activity target, Object source) {
    target._pick_address = (EditText) finder.findRequiredView(source, R.id.pickup_address, "field '_pick_address'");
    target._drop_address = (EditText) finder.findRequiredView(source, R.id.drop_address, "field '_drop_address'");
    target._additional_address = (EditText) finder.findRequiredView(source, R.id.additonal_description, "field '_additional_address'");
    target._checkbox = (CheckBox) finder.findRequiredView(source, R.id.chk_guide, "field '_checkbox'");
    View view;
    // The confirm button is not kept in a field; only its listener holds the target, and a click
    // calls Confirmation_Clicked.
    view = finder.findRequiredView(source, R.id.confirm_booking, "method 'Confirmation_Clicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Confirmation_Clicked();
        }
      });
  }

  public static void reset(Confirmation_Activity target) {
    target._pick_address = null;
    target._drop_address = null;
    target._additional_address = null;
    target._checkbox = null;
  }
}
