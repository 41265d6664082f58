package com.lorrolor.busseatlk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrolor.busseatlk.BuildConfig;
import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.ui.fragment.AgentHomeFragment;
import com.lorrolor.busseatlk.ui.fragment.OwnerBusSearchResultFragment;
import com.lorrolor.busseatlk.ui.fragment.PassengerHomeFragment;

/**
 * The home that sign-in opens and the booking screens return to (with FLAG_ACTIVITY_CLEAR_TOP).
 * A toolbar whose menu button opens the settings, over the home fragment of the app type.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.btnLeft)
    ImageButton btnLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbarTitle.setText(getString(R.string.app_name));
        btnLeft.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_menu_white_24dp));
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(this);

        // After a re-creation the fragment manager restores the home fragment itself.
        if (savedInstanceState == null) {
            Fragment fragment = getHomeFragment();
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.mainContainer, fragment)
                        .commit();
            }
        }
    }

    /**
     * The home fragment of this build's app type: tiles for an agent or a passenger, today's bus
     * results for an operator.
     */
    private Fragment getHomeFragment() {
        if ("agent".equalsIgnoreCase(BuildConfig.APP_TYPE)) {
            return new AgentHomeFragment();
        } else if ("passenger".equalsIgnoreCase(BuildConfig.APP_TYPE)) {
            return PassengerHomeFragment.newInstance();
        } else if ("operator".equalsIgnoreCase(BuildConfig.APP_TYPE)) {
            return new OwnerBusSearchResultFragment();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLeft:
                startActivity(new Intent(this, SettingActivity.class));
                break;
        }
    }
}
