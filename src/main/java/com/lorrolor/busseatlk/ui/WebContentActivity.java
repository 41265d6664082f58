/*
 * Shows one of two web pages in a WebView under a custom toolbar. An int extra on the launching
 * Intent picks the terms of use or the privacy policy. In onCreate the activity binds its views
 * and makes the back button close the screen. It then sets the toolbar title and loads the chosen
 * page.
 */
package com.lorrolor.busseatlk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrolor.busseatlk.R;

public class WebContentActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The caller puts this value under TERMS_OF_USE to ask for the terms page. Any other value,
     * including PRIVACY, falls through to the privacy page.
     */
    public static final int TERMS = 100;
    public static final int PRIVACY = 200;

    public static final String TERMS_OF_USE = "TERMS_OF_USE";
    public static final String PRIVACY_POLICY = "PRIVACY_POLICY";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.wbSettings)
    WebView wbSettings;
    @BindView(R.id.btnLeft)
    ImageButton btnLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_content);
        // Binding must come before the lines below, because they use the bound fields.
        ButterKnife.bind(this);
        btnLeft.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.back));
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(this);

        Intent intent = getIntent();

        setSupportActionBar(toolbar);

        // A missing extra reads as -1, so an Intent with no extras shows the privacy page, and so
        // does one carrying 200 under this key. Only 100 selects terms.
        if (intent.getIntExtra(TERMS_OF_USE, -1) == TERMS) {
            toolbarTitle.setText(getString(R.string.actionbar_title_terms));
            wbSettings.loadUrl("https://bus-tickets.example/terms-and-conditions");
        } else {
            toolbarTitle.setText(getString(R.string.actionbar_title_privacy));
            wbSettings.loadUrl("https://bus-tickets.example/privacy");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLeft:
                finish();
                break;
        }
    }
}
