/*
 * Hosts one of three screens in a single container, chosen by the integer SECTION extra of the
 * launching intent. onCreate binds the views, sets the toolbar title for the section and swaps the
 * matching fragment into R.id.agentMainContainer. Both the title and the fragment lookup default
 * to ROUTE when the extra is absent. The left toolbar button is shown as a back arrow and closes
 * the activity.
 */
package com.lorrolor.busseatlk.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.ui.fragment.AgentBookingHistoryFilterFragment;
import com.lorrolor.busseatlk.ui.fragment.PassengerSearchBusFragment;
import com.lorrolor.busseatlk.ui.fragment.SearchBusByRouteFragment;

public class PassengerMainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Intent extra key; its int value picks the section, with ROUTE, PLACE and HISTORY as the
     * recognised values.
     */
    public static final String SECTION = "SECTION";
    public static final int ROUTE = 1;
    public static final int PLACE = 2;
    public static final int HISTORY = 3;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @BindView(R.id.btnLeft)
    ImageButton btnLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_main);
        // Binding must follow setContentView so the annotated fields can be found in the inflated
        // layout before the toolbar code below uses them.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // loadFragment reads the same extra with the same default, so title and fragment agree: an
        // intent with SECTION set to 2 gets the place-search title and PassengerSearchBusFragment.
        toolbarTitle.setText(getActionBarTitle(getIntent().getIntExtra(SECTION, ROUTE)));
        btnLeft.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.back));
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(this);
        loadFragment(getIntent().getIntExtra(SECTION, ROUTE));
    }

    /**
     * Maps a section to its title string; a value outside the three constants, such as 0, falls
     * back to the routes title.
     */
    private String getActionBarTitle(int section) {
        switch (section) {
            case ROUTE:
                return getString(R.string.actionbar_title_searchByRoutes);
            case PLACE:
                return getString(R.string.actionbar_title_searchByPlace);
            case HISTORY:
                return getString(R.string.actionbar_title_history);
        }
        return getString(R.string.actionbar_title_searchByRoutes);
    }

    private void loadFragment(int section) {
        Fragment fragment = null;
        switch (section) {
            case ROUTE:
                fragment = new SearchBusByRouteFragment();
                break;
            case PLACE:
                fragment = new PassengerSearchBusFragment();
                break;
            case HISTORY:
                fragment = new AgentBookingHistoryFilterFragment();
                break;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fade animations apply only to this transaction; replace removes whatever fragment
        // the container already holds before adding the new one.
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.agentMainContainer, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        // Only btnLeft is given this listener in this class, and its click closes the activity.
        switch (v.getId()) {
            case R.id.btnLeft:
                finish();
                break;
        }
    }
}
