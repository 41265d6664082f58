package com.lorrolor.busseatlk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of search fragments, each with the title its tab shows. Fragments are added in page order
 * before the adapter is given to the ViewPager.
 */
public class SearchBusPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public SearchBusPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * TabLayout.setupWithViewPager takes the tab texts from here.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
