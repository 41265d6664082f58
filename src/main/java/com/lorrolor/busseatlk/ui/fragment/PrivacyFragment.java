/*
 * Shows one of two fixed web pages in a WebView, chosen by the ARTICLE_TYPE argument. onCreateView
 * inflates the layout and binds wbSettings, and onViewCreated then reads the argument and loads
 * the page.
 */
package com.lorrolor.busseatlk.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrolor.busseatlk.R;

public class PrivacyFragment extends Fragment {

    @BindView(R.id.wbSettings)
    WebView wbSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy, container, false);
        ButterKnife.bind(PrivacyFragment.this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment needs an arguments Bundle. Code 100 selects the first page, and any other
        // value, including the default 0 when the key is absent, selects the second.
        int code = getArguments().getInt("ARTICLE_TYPE");
        if(code == 100){
            wbSettings.loadUrl("https://bookings.example/privacy");
        }else{
            wbSettings.loadUrl("https://bookings.example/terms-and-conditions");
        }
    }
}
