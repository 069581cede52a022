/*
 * Loads the page named by the intent's "url" extra into the ButterKnife-bound WebView when onInit
 * runs, with empty title text; the layout supplies that WebView as activity_webview_view.
 */
package com.jalterel.main.activity;

import android.os.Bundle;
import android.webkit.WebView;

import app.small.elephant.R;

import butterknife.BindView;

/**
 * Shows the page of the "url" extra.
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.activity_webview_view)
    WebView webView;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }
}
