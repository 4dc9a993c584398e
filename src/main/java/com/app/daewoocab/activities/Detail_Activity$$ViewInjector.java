/*
 * Binds each view field of Detail_Activity to the view with the matching layout id, found through
 * the ButterKnife finder, and clears those fields again. inject must run after the layout is set,
 * because findRequiredView looks the ids up in source. reset nulls the same nine fields that
 * inject fills.
 */
package com.app.daewoocab.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.daewoocab.R;

public class Detail_Activity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, and its last argument names the field in the error
   * ButterKnife reports when the id is missing from the layout. Each cast must match the widget
   * class declared in the layout, or a ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final Detail_Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date_full, "field '_date_t'");
    target._date_t = (TextView) view;
    view = finder.findRequiredView(source, R.id.pickup_place, "field '_pickup_place_Name_t'");
    target._pickup_place_Name_t = (TextView) view;
    view = finder.findRequiredView(source, R.id.dropoff_place, "field '_Drop_off_place_t'");
    target._Drop_off_place_t = (TextView) view;
    view = finder.findRequiredView(source, R.id.total_fare_full, "field '_total_Fare_t'");
    target._total_Fare_t = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_phone, "field '_user_phone_t'");
    target._user_phone_t = (TextView) view;
    view = finder.findRequiredView(source, R.id.edcode, "field '_Code'");
    target._Code = (EditText) view;
    view = finder.findRequiredView(source, R.id.apply_btn, "field '_Apply'");
    target._Apply = (Button) view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.confirm, "field '_Confirm'");
    target._Confirm = (Button) view;
  }

  /**
   * After this call, any use of these fields in target throws NullPointerException until inject
   * runs again.
   */
  public static void reset(Detail_Activity target) {
    target._date_t = null;
    target._pickup_place_Name_t = null;
    target._Drop_off_place_t = null;
    target._total_Fare_t = null;
    target._user_phone_t = null;
    target._Code = null;
    target._Apply = null;
    target.btnBack = null;
    target._Confirm = null;
  }
}
