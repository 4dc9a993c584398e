/*
 * Fills the three view fields of Past_Rides_Fragment by id, looking them up in the given source
 * view through the ButterKnife finder. reset clears the same fields to null.
 */
package com.app.daewoocab.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.daewoocab.R;
import com.baoyz.widget.PullRefreshLayout;

public class Past_Rides_Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.app.daewoocab.fragments.Past_Rides_Fragment target, Object source) {
    View view;
    // The list view is looked up under the id UpComingRide_ListView. A required view that is
    // absent fails, and the quoted field text names it in the error.
    view = finder.findRequiredView(source, R.id.UpComingRide_ListView, "field '_ListView'");
    target._ListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.txtNoData, "field 'txtNoData'");
    target.txtNoData = (TextView) view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (PullRefreshLayout) view;
  }

  /**
   * Drops the view references, so the fragment no longer points at views that have been torn down.
   */
  public static void reset(com.app.daewoocab.fragments.Past_Rides_Fragment target) {
    target._ListView = null;
    target.txtNoData = null;
    target.swipeRefreshLayout = null;
  }
}
