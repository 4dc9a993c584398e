/*
 * Binds the views of Setting_Fragment's layout to its fields and hooks up its two click handlers;
 * ButterKnife.inject(this, v) in the fragment runs inject with the inflated view as the source.
 * Each lookup goes through findRequiredView, which fails with the quoted field description when
 * the id is absent from the layout, and the cast gives each field its widget type. reset sets all
 * six bound fields back to null.
 */
package com.app.daewoocab.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.app.daewoocab.R;

public class Setting_Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.app.daewoocab.fragments.Setting_Fragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.change_pas_ll, "field 'Linerlayout' and method 'change_password'");
    target.Linerlayout = (android.widget.LinearLayout) view;
    // Both listeners are ButterKnife DebouncingOnClickListeners, which drop a click that arrives
    // before the re-enable they post to the main thread has run, so taps queued together call
    // change_password or Save_Profile once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.change_password();
        }
      });
    view = finder.findRequiredView(source, R.id.first_name_of_user, "field '_first_name'");
    target._first_name = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.last_name_of_user, "field '_last_name'");
    target._last_name = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.email_no, "field '_email'");
    target._email = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.mobile_no, "field '_mobile_no'");
    target._mobile_no = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.save_profile, "field '_save' and method 'Save_Profile'");
    target._save = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Save_Profile();
        }
      });
  }

  public static void reset(com.app.daewoocab.fragments.Setting_Fragment target) {
    target.Linerlayout = null;
    target._first_name = null;
    target._last_name = null;
    target._email = null;
    target._mobile_no = null;
    target._save = null;
  }
}
