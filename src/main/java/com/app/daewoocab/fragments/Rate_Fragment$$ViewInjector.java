/*
 * Fills Rate_Fragment's rate text and city spinner by id from the source view through the
 * ButterKnife finder. reset sets both back to null.
 */
package com.app.daewoocab.fragments;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.daewoocab.R;

public class Rate_Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.app.daewoocab.fragments.Rate_Fragment target, Object source) {
    View view;
    // A missing rate or city view fails the inject, and the quoted field description names it.
    view = finder.findRequiredView(source, R.id.rate, "field 'Rate_Km'");
    target.Rate_Km = (TextView) view;
    view = finder.findRequiredView(source, R.id.city, "field 'City_Spinner'");
    target.City_Spinner = (Spinner) view;
  }

  public static void reset(com.app.daewoocab.fragments.Rate_Fragment target) {
    target.Rate_Km = null;
    target.City_Spinner = null;
  }
}
