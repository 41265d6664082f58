/*
 * On create, binds the views and gives the toolbar a title and a back button routed to onClick. It
 * then fills the pager with two pages and ties the tab strip to it. The page order, route form
 * first and place form second, follows the order of the addFragment calls.
 */
package com.lorrolor.busseatlk.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.adapter.SearchBusPagerAdapter;
import com.lorrolor.busseatlk.ui.fragment.SearchBusByPlaceFragment;
import com.lorrolor.busseatlk.ui.fragment.SearchBusByRouteFragment;

/**
 * Tabbed bus search: Search By Routes and Search By Places, the same pair of forms that
 * AgentBusSearchFragment shows, under a toolbar whose back button closes the screen.
 */
public class SearchBusActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnLeft)
    ImageButton btnLeft;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bus);
        // Binding must come after setContentView, because it looks the fields up in the window's
        // views.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbarTitle.setText(getString(R.string.actionbar_title_searchBus));
        btnLeft.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.back));
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(this);

        setupViewPager(viewPager);
        // The tab strip follows the pager set up just above, one tab per page.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        SearchBusPagerAdapter adapter = new SearchBusPagerAdapter(getSupportFragmentManager());
        // Pages are added in tab order: route search at index 0, place search at index 1.
        adapter.addFragment(new SearchBusByRouteFragment(), getString(R.string.actionbar_title_searchByRoutes));
        adapter.addFragment(new SearchBusByPlaceFragment(), getString(R.string.actionbar_title_searchByPlace));
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any other id falls through
        // with no effect.
        switch (v.getId()) {
            case R.id.btnLeft:
                finish();
                break;
        }
    }
}
