/*
 * Binds the tabs and pager of Tabs_Fragment's layout to its tabLayout and viewPager fields when
 * the fragment calls ButterKnife.inject, failing in findRequiredView if either id is missing;
 * reset sets both back to null.
 */
package com.app.daewoocab.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.app.daewoocab.R;

public class Tabs_Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.app.daewoocab.fragments.Tabs_Fragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabss, "field 'tabLayout'");
    target.tabLayout = (com.google.android.material.tabs.TabLayout) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
    target.viewPager = (androidx.viewpager.widget.ViewPager) view;
  }

  public static void reset(com.app.daewoocab.fragments.Tabs_Fragment target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
