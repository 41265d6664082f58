/*
 * Inflates the agent home layout, binds six views and makes the fragment the click listener of all
 * of them. onClick maps each image and label pair to one section constant. goToNext then puts that
 * constant into the intent under PassengerMainActivity.SECTION.
 */
package com.lorrolor.busseatlk.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.ui.PassengerMainActivity;

/**
 * The agent's home: tiles Route, Place and History, each opening its section of
 * PassengerMainActivity. A tile's image and its label both open it.
 */
public class AgentHomeFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.ivRoute)
    ImageView ivRoute;
    @BindView(R.id.ivPlace)
    ImageView ivPlace;
    @BindView(R.id.ivHistory)
    ImageView ivHistory;
    @BindView(R.id.tvRoute)
    TextView tvRoute;
    @BindView(R.id.tvPlace)
    TextView tvPlace;
    @BindView(R.id.tvHistory)
    TextView tvHistory;

    public AgentHomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_agent_home, container, false);
        // Binding must come before the listeners are set, because the fields are null until then.
        ButterKnife.bind(this, view);

        ivRoute.setOnClickListener(this);
        tvRoute.setOnClickListener(this);
        ivPlace.setOnClickListener(this);
        tvPlace.setOnClickListener(this);
        ivHistory.setOnClickListener(this);
        tvHistory.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Any id other than the six tiles falls through and does nothing.
        switch (v.getId()) {
            case R.id.ivRoute:
            case R.id.tvRoute:
                goToNext(PassengerMainActivity.ROUTE);
                break;
            case R.id.ivPlace:
            case R.id.tvPlace:
                goToNext(PassengerMainActivity.PLACE);
                break;
            case R.id.ivHistory:
            case R.id.tvHistory:
                goToNext(PassengerMainActivity.HISTORY);
                break;
        }
    }

    private void goToNext(int section) {
        // Each tap starts a new PassengerMainActivity, with the section int as its only extra.
        Intent intent = new Intent(getActivity(), PassengerMainActivity.class);
        intent.putExtra(PassengerMainActivity.SECTION, section);
        startActivity(intent);
    }
}
