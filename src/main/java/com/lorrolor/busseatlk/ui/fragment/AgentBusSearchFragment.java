/*
 * Hosts two bus search pages, by route and by place, in a ViewPager with a TabLayout above it.
 * onCreateView inflates and binds the views. onViewCreated fills the pager through
 * SearchBusPagerAdapter and links the tabs to it. The public constants are keys and codes declared
 * for callers; this class does not read them itself.
 */
package com.lorrolor.busseatlk.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.adapter.SearchBusPagerAdapter;

public class AgentBusSearchFragment extends Fragment {

    public static final int SEARCH_BY_PLACE = 100;
    public static final int SEARCH_BY_ROUTE = 200;

    public static final String FIND_REQUEST = "FIND_REQUEST";
    public static final String SEARCH_BUS_RESULT = "SEARCH_BUS_RESULT";
    public static final int FROM_LOCATION_CODE = 100;
    public static final String TAG_LOCATION_CODE = "LOCATION_CODE";
    public static final String TAG_FROM = "FROM";
    public static final String TAG_TO = "TO";
    public static final String TRIP_DATE = "TRIP_DATE";
    public static final String DIRECTION = "DIRECTION";
    public static final String INSTANCE_CODE = "INSTANCE_CODE";

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_agent_bus_search, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The adapter has to be set before setupWithViewPager so the tabs can be built from its
        // pages.
        if (viewPager != null) setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        SearchBusPagerAdapter adapter = new SearchBusPagerAdapter(getChildFragmentManager());
        // Order sets position: routes is page 0 and places is page 1.
        adapter.addFragment(new SearchBusByRouteFragment(), "Search By Routes");
        adapter.addFragment(new SearchBusByPlaceFragment(), "Search By Places");
        viewPager.setAdapter(adapter);
    }

}
