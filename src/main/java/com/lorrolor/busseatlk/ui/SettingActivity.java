/*
 * Binds the toolbar and four text entries and sends every click to one onClick, which dispatches
 * on the view id. Terms and privacy open WebContentActivity with a constant as the extra. Contact
 * swaps a fragment into this screen. Log out calls LocalData.clearLocalData and restarts at the
 * login screen.
 */
package com.lorrolor.busseatlk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrolor.busseatlk.R;
import com.lorrolor.busseatlk.ui.fragment.ContactUsFragment;
import com.lorrolor.busseatlk.util.LocalData;

/**
 * The settings menu of the top screens: terms of use, privacy policy, contact details and log out.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.btnLeft)
    ImageButton btnLeft;
    @BindView(R.id.tvTermsOfUse)
    TextView tvTermsOfUse;
    @BindView(R.id.tvPrivacyPolicy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.tvContactUs)
    TextView tvContactUs;
    @BindView(R.id.tvLogOut)
    TextView tvLogOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbarTitle.setText(getString(R.string.actionbar_title_settings));
        btnLeft.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.back));
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(this);

        tvTermsOfUse.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        tvContactUs.setOnClickListener(this);
        tvLogOut.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through with no effect.
        switch (v.getId()) {
            case R.id.btnLeft:
                finish();
                break;
            case R.id.tvTermsOfUse:
                openWebContent(WebContentActivity.TERMS);
                break;
            case R.id.tvPrivacyPolicy:
                openWebContent(WebContentActivity.PRIVACY);
                break;
            // Each tap replaces whatever is in settingContainer with a new ContactUsFragment.
            // Nothing is added to the back stack, so back closes the whole screen rather than the
            // fragment.
            case R.id.tvContactUs:
                // The contact details show below the entries, in this screen's container.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.settingContainer, new ContactUsFragment())
                        .commit();
                break;
            case R.id.tvLogOut:
                logOut();
                break;
        }
    }

    /**
     * Both articles use the same extra key, TERMS_OF_USE; only the int value, TERMS or PRIVACY,
     * differs between them.
     */
    private void openWebContent(int article) {
        Intent intent = new Intent(this, WebContentActivity.class);
        intent.putExtra(WebContentActivity.TERMS_OF_USE, article);
        startActivity(intent);
    }

    private void logOut() {
        // The stored data is cleared before the login screen is launched.
        LocalData.clearLocalData(this);
        Intent intent = new Intent(this, LoginActivity.class);
        // The session is gone, so none of the screens under this one may be returned to.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
