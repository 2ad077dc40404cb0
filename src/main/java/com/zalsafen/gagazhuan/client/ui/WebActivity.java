/*
 * Shows a web page full screen. show puts the URL in an intent extra, and onCreate loads it into a
 * view built in code rather than from a layout. The view is destroyed before the activity's own
 * teardown.
 */
package com.zalsafen.gagazhuan.client.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.smtt.sdk.WebViewClient;
import com.zalsafen.gagazhuan.client.util.webview.NewsWebview;

/**
 * Shows a URL; back goes back in its history first.
 */
public class WebActivity extends AppCompatActivity {
    private static final String EXTRA_URL = "url";
    private NewsWebview mWebView;

    /**
     * The URL travels as the url extra, which onCreate reads back.
     */
    public static void show(Context context, String url) {
        context.startActivity(new Intent(context, WebActivity.class).putExtra(EXTRA_URL, url));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new NewsWebview(this);
        // A plain client keeps followed links inside this view.
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);
        mWebView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
