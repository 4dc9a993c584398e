/*
 * Binds InterCityFragment's ten view fields to views found in an inflated layout, and unbinds
 * them. inject looks up each view by resource ID in source through the ButterKnife Finder, casts
 * it to the field's declared type and stores it on target; reset sets those same fields back to
 * null.
 */
package com.app.daewoocab.fragments;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.daewoocab.R;

public class InterCityFragment$$ViewInjector {
  /**
   * findRequiredView treats every view as mandatory, and the quoted field name is the text used to
   * report which binding failed. Each cast ties an ID to one widget class, so changing a layout
   * tag means changing the field type too.
   */
  public static void inject(ButterKnife.Finder finder, final InterCityFragment target, Object source) {
    target._PickUp_Location = (TextView) finder.findRequiredView(source, R.id.pickup_locatoin, "field '_PickUp_Location'");
    target._DropOff_Location = (TextView) finder.findRequiredView(source, R.id.dropoff_locatoin, "field '_DropOff_Location'");
    target._PickUp_RL = (RelativeLayout) finder.findRequiredView(source, R.id.PickUpRl, "field '_PickUp_RL'");
    target._Drop_Off_RL = (RelativeLayout) finder.findRequiredView(source, R.id.drop_Off_RL, "field '_Drop_Off_RL'");
    target._PickUp_Details_TV = (TextView) finder.findRequiredView(source, R.id.PickUp_Details, "field '_PickUp_Details_TV'");
    target._Drop_Off_Details_TV = (TextView) finder.findRequiredView(source, R.id.Drop_Off_Details, "field '_Drop_Off_Details_TV'");
    target._Drop = (TextView) finder.findRequiredView(source, R.id.frop, "field '_Drop'");
    target._Pic = (TextView) finder.findRequiredView(source, R.id.pic, "field '_Pic'");
    target._Pick_Time_Now = (Button) finder.findRequiredView(source, R.id.now_button, "field '_Pick_Time_Now'");
    target._Pick_Time_Later = (Button) finder.findRequiredView(source, R.id.later_button, "field '_Pick_Time_Later'");
  }

  /**
   * Clears exactly the fields that inject sets, so the two lists must change together.
   */
  public static void reset(InterCityFragment target) {
    target._PickUp_Location = null;
    target._DropOff_Location = null;
    target._PickUp_RL = null;
    target._Drop_Off_RL = null;
    target._PickUp_Details_TV = null;
    target._Drop_Off_Details_TV = null;
    target._Drop = null;
    target._Pic = null;
    target._Pick_Time_Now = null;
    target._Pick_Time_Later = null;
  }
}
