package com.app.daewoocab.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> _Fragments = new ArrayList<Fragment>();
    private final List<String> _Titles = new ArrayList<String>();

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    public void addFragment(Fragment fragment, String title) {
        _Fragments.add(fragment);
        _Titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return _Fragments.get(position);
    }

    @Override
    public int getCount() {
        return _Fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return _Titles.get(position);
    }
}
