/*
 * Builds a two-tab dashboard. setUpViewPager fills the pager with two child fragments. setUpTabs
 * gives the tabs text from one inflated tab layout, selects the first tab and draws thin white
 * dividers between tabs. setUpTabs uses getTabAt(0) and getTabAt(1), so the tab layout must
 * already hold at least two tabs when it runs.
 */
package com.app.daewoocab.fragments;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.daewoocab.R;
import com.app.daewoocab.adapter.ViewPagerAdapter;

public class Main_Dashboard_Fragment extends Tabs_Fragment
{


    @Override
    public void setUpTabs() {
        // The indicator is 6 pixels tall; the divider sizes below are also plain pixels.
        tabLayout.setSelectedTabIndicatorHeight(6);
        View view1 = LayoutInflater.from(context).inflate(R.layout.tab, null);
        TextView tab1 = (TextView) view1.findViewById(R.id.tab1);
        tab1.setText(""+getResources().getString(R.string.intracity));
        tabLayout.getTabAt(0).setCustomView(view1);

        TextView tab2 = (TextView) view1.findViewById(R.id.tab2);
        tab2.setText(""+getResources().getString(R.string.inter));
        tabLayout.getTabAt(1).setCustomView(tab2);
        view1.setSelected(true);
        tabLayout.getTabAt(0).select();

        // The first child of the tab layout is taken as the row that holds the tabs, so the
        // dividers fall between tabs. The 2x2 white drawable with 32 px padding gives short white
        // bars.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setSize(2, 2);
        linearLayout.setDividerPadding(32);
        linearLayout.setDividerDrawable(drawable);

    }

    @Override
    public void setUpViewPager() {
        // Pages are added in order: index 0 is InterCityFragment and index 1 is IntraCityFragment,
        // each paired with the title string given.
        ViewPagerAdapter adapter=new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(InterCityFragment.newInstance(),"IntraCity");
        adapter.addFragment(IntraCityFragment.newInstance(),"InterCity");
        viewPager.setAdapter(adapter);
    }

}
