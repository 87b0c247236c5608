/*
 * Shows a page in a WebView, titled and addressed by intent extras, falling back to a privacy
 * policy URL when no URL is given. When that default page is scrolled to its bottom,
 * checkBottomReached starts GroMoreSdk initialization once for this activity instance. onDestroy
 * tears the WebView down and clears the field.
 */
package com.fenrizo.gpt.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrizo.ads.gromore.GroMoreSdk;
import com.xuanjikeji.cllq.R;

import unnamed.AgreementScrollListener;
import unnamed.AgreementWebViewClient;
import unnamed.BaseAdActivity;
import unnamed.ClickDispatcher;

public class AgreementActivity extends BaseAdActivity {
    /**
     * Matched by equals in checkBottomReached, so only this exact URL counts toward
     * initialization.
     */
    private static final String DEFAULT_PRIVACY_POLICY_URL = "https://www.policy-portal.example/commonPolicy.html?keyName=privacy_policy&system=android&channel=xiaomi&productName=%E6%B5%8F%E8%A7%88%E5%99%A8&packageName=5&type=privacy_policy/android/xiaomi/%E6%B5%8F%E8%A7%88%E5%99%A8/5";
    private static final String EXTRA_PAGE_TITLE = "extra_page_title";
    private static final String EXTRA_PAGE_URL = "extra_page_url";
    public static final int DEFAULT_MODE = 0;
    public WebView webView;
    public String pageUrl;
    /**
     * Set once and never reset here, so initialization is attempted at most once per activity
     * instance.
     */
    public boolean bottomReached;

    public final void checkBottomReached() {
        // canScrollVertically(1) false means the page cannot scroll further down, i.e. the bottom
        // is visible.
        if (bottomReached || webView == null || !DEFAULT_PRIVACY_POLICY_URL.equals(pageUrl) || webView.canScrollVertically(1)) {
            return;
        }
        bottomReached = true;
        // Any Throwable from initialization is swallowed. bottomReached is already true, so a
        // failed attempt is not retried.
        try {
            GroMoreSdk.initialize(this);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        applyWindowInsetsPadding(findViewById(R.id.ll_agreement_top), true, true, true, false);
        applyWindowInsetsPadding(findViewById(R.id.agreementRoot), true, false, true, true);

        ImageView ivBack = findViewById(R.id.iv_agreement_back);
        TextView tvTitle = findViewById(R.id.tv_agreement_title);
        tvTitle.setText(getIntent().getStringExtra(EXTRA_PAGE_TITLE));
        ivBack.setOnClickListener(new ClickDispatcher(0, this));
        webView = findViewById(R.id.wv_agreement);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // JavaScript and DOM storage are on for the page, while file and content URL access stay
        // off.
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        // Fixed at 100 so page text does not follow the system font scale.
        settings.setTextZoom(100);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setOnScrollChangeListener(new AgreementScrollListener(this));
        webView.setWebViewClient(new AgreementWebViewClient(this, 0));

        pageUrl = getIntent().getStringExtra(EXTRA_PAGE_URL);
        // A missing or whitespace-only extra loads the default URL, which enables the
        // bottom-of-page initialization.
        if (pageUrl == null || pageUrl.trim().isEmpty()) {
            pageUrl = DEFAULT_PRIVACY_POLICY_URL;
        }
        webView.loadUrl(pageUrl);
    }

    @Override
    public final void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            // Detaching the client before destroy stops it from receiving further events from this
            // WebView. The null field then makes checkBottomReached return early.
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
