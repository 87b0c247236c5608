package com.fenrizo.gpt.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenrizo.gpt.activity.AgreementActivity;
import com.fenrizo.gpt.feedback.FeedbackActivity;
import com.xuanjikeji.cllq.R;

import unnamed.BaseAdActivity;

/**
 * Settings, opened from the browser menu. It holds the entries to the screens nothing else
 * reaches after the first launch: feedback, the user agreement and the privacy policy.
 */
public class SettingsActivity extends BaseAdActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        applyWindowInsetsPadding(findViewById(R.id.settingsRoot), true, false, true, true);
        applyWindowInsetsPadding(findViewById(R.id.settingsTopBar), false, true, false, false);
        findViewById(R.id.settingsBack).setOnClickListener(this);
        findViewById(R.id.settingsFeedback).setOnClickListener(this);
        findViewById(R.id.settingsUserAgreement).setOnClickListener(this);
        findViewById(R.id.settingsPrivacyPolicy).setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.settingsFeedback) {
            startActivity(new Intent(this, FeedbackActivity.class));
        } else if (id == R.id.settingsUserAgreement) {
            openAgreement(getString(R.string.agreement_user_title), getString(R.string.agreement_user_url));
        } else if (id == R.id.settingsPrivacyPolicy) {
            // A blank address makes AgreementActivity load its default privacy policy.
            openAgreement(getString(R.string.agreement_privacy_title), null);
        } else {
            finish();
        }
    }

    /** The same pages as the first launch's agreement dialog links (ActivityCallback 3 and 4). */
    public final void openAgreement(String title, String url) {
        Intent intent = new Intent(this, AgreementActivity.class);
        intent.putExtra("extra_page_title", title);
        intent.putExtra("extra_page_url", url);
        startActivity(intent);
    }
}
