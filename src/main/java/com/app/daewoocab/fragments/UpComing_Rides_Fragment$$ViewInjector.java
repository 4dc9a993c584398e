/*
 * Binds the ride list, the no-data label and the pull-to-refresh layout of UpComing_Rides_Fragment
 * to its fields when the fragment calls ButterKnife.inject; findRequiredView fails with the quoted
 * field description if an id is missing, and reset sets all three fields back to null.
 */
package com.app.daewoocab.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.app.daewoocab.R;

public class UpComing_Rides_Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.app.daewoocab.fragments.UpComing_Rides_Fragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.UpComingRide_ListView, "field '_ListView'");
    target._ListView = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.txtNoData, "field 'txtNoData'");
    target.txtNoData = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (com.baoyz.widget.PullRefreshLayout) view;
  }

  public static void reset(com.app.daewoocab.fragments.UpComing_Rides_Fragment target) {
    target._ListView = null;
    target.txtNoData = null;
    target.swipeRefreshLayout = null;
  }
}
