package com.app.daewoocab.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.app.daewoocab.R;
import com.google.android.material.tabs.TabLayout;

/**
 * This is a base fragment containing a Tabs and a ViewPager class
 */
public abstract class Tabs_Fragment extends Fragment {

    public TabLayout tabLayout;

    public ViewPager viewPager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
    }

    protected Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Context is captured here, so it is only set once the view has been created.
        context = getContext();
        View rootView = inflater.inflate(R.layout.tabs_fragment, container, false);
        // Binds tabLayout and viewPager, which must be set before setUpViewPager runs.
        ButterKnife.inject(this, rootView);

        // The pager adapter must be set before setupWithViewPager, which builds the tabs from the
        // adapter's pages.
        setUpViewPager();

        tabLayout.setupWithViewPager(viewPager);
        // Runs after the tabs exist, so subclasses can style or label them.
        setUpTabs();
        return rootView;
    }

    /**
     * This method sets up the ViewPager
     */
    public abstract void setUpViewPager();

    /**
     * This Method should be implemented to setup the Tabs
     *
     */
    public abstract void setUpTabs();

}
