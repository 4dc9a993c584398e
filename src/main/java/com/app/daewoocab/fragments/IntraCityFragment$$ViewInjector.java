/*
 * Binds the eleven view fields of IntraCityFragment to views found by id in a given source, and
 * sets the same eleven fields back to null on reset. The two methods list the same fields, so a
 * field added to one must be added to the other.
 */
package com.app.daewoocab.fragments;

import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.daewoocab.R;

public class IntraCityFragment$$ViewInjector {
  /**
   * Each lookup uses ButterKnife's findRequiredView, which fails when the id is absent from
   * source, and the quoted text names the field in that error. Each cast must match the widget
   * type in the layout, or a ClassCastException is raised.
   */
  public static void inject(ButterKnife.Finder finder, final com.app.daewoocab.fragments.IntraCityFragment target, Object source) {
    target.Pickup_City_Spinner = (Spinner) finder.findRequiredView(source, R.id.pickup_city, "field 'Pickup_City_Spinner'");
    target.Dropoff_City_Spinner = (Spinner) finder.findRequiredView(source, R.id.dropoff_city, "field 'Dropoff_City_Spinner'");
    target.Car_Type_Spinner = (Spinner) finder.findRequiredView(source, R.id.car_type_city, "field 'Car_Type_Spinner'");
    target._Pick_Time_TV = (TextView) finder.findRequiredView(source, R.id.pickup_intercity, "field '_Pick_Time_TV'");
    target.pickup_time_city = (TextView) finder.findRequiredView(source, R.id.pickup_time_city, "field 'pickup_time_city'");
    target._Pick_Time_Now = (TextView) finder.findRequiredView(source, R.id.now_button_city, "field '_Pick_Time_Now'");
    target._Pick_Time_Later = (TextView) finder.findRequiredView(source, R.id.later_button_city, "field '_Pick_Time_Later'");
    target._Total_Fare = (TextView) finder.findRequiredView(source, R.id.total_fare_full_city, "field '_Total_Fare'");
    target._Next = (Button) finder.findRequiredView(source, R.id.next_screen, "field '_Next'");
    target._Apply = (Button) finder.findRequiredView(source, R.id.apply_btn_city, "field '_Apply'");
    target._Promo_Code_Et = (EditText) finder.findRequiredView(source, R.id.edcode_city, "field '_Promo_Code_Et'");
  }

  /**
   * Nulls every reference that inject set, so any use of these fields before the next inject
   * throws NullPointerException.
   */
  public static void reset(com.app.daewoocab.fragments.IntraCityFragment target) {
    target.Pickup_City_Spinner = null;
    target.Dropoff_City_Spinner = null;
    target.Car_Type_Spinner = null;
    target._Pick_Time_TV = null;
    target.pickup_time_city = null;
    target._Pick_Time_Now = null;
    target._Pick_Time_Later = null;
    target._Total_Fare = null;
    target._Next = null;
    target._Apply = null;
    target._Promo_Code_Et = null;
  }
}
