/*
 * Shows the passenger home screen and turns taps on two images into launches of
 * PassengerMainActivity, each carrying the section to open. onCreateView inflates the view through
 * data binding and then calls init, which wires the click listeners on the bound image views.
 * goToNext builds and starts the launching intent.
 */
package com.lorrolor.busseatlk.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.databinding.FragmentPassengerHomeBinding;
import com.lorrolor.busseatlk.ui.PassengerMainActivity;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PassengerHomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PassengerHomeFragment extends Fragment {
    // the fragment initialization parameters, e.g. ARG_PARAM1
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Assigned in onCreateView, and init reads it, so init must run only after the inflate call
     * has set it.
     */
    FragmentPassengerHomeBinding binding;

    private String mParam1;
    private String mParam2;


    public PassengerHomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment PassengerHomeFragment.
     */
    public static PassengerHomeFragment newInstance() {
        PassengerHomeFragment fragment = new PassengerHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_passenger_home, container, false);
        init();
        return binding.getRoot();
    }

    private void init() {
        // Both listeners share goToNext and differ only in the section constant they pass.
        binding.ivPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNext(PassengerMainActivity.PLACE);
            }
        });
        binding.ivRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNext(PassengerMainActivity.ROUTE);
            }
        });
    }

    private void goToNext(int section){
        // getActivity() supplies the context, so this works only while the fragment is attached.
        Intent intent = new Intent(getActivity(),PassengerMainActivity.class);
        // The section travels as an int extra under the key SECTION.
        intent.putExtra("SECTION",section);
        startActivity(intent);
    }

}
