package com.zalsafen.gagazhuan.common.sdk;

import androidx.appcompat.app.AppCompatActivity;

import com.zalsafen.gagazhuan.common.widget.webview.CWebView;

/**
 * Keeps the signed-in user, and the screen and web view that the SDKs work with.
 */
public class SDKFactory {
    private static final SDKFactory INSTANCE = new SDKFactory();

    private AppCompatActivity mActivity;
    private String mUserId;
    private CWebView mWebView;

    public static SDKFactory getInstance() {
        return INSTANCE;
    }

    public void init(AppCompatActivity activity, String userId, CWebView webView) {
        mActivity = activity;
        mUserId = userId;
        mWebView = webView;
    }

    /**
     * Forgets the user.
     */
    public void reset() {
        mUserId = null;
    }

    /**
     * Drops the screen and web view.
     */
    public void releaseListener() {
        mActivity = null;
        mWebView = null;
    }

    public void release() {
        reset();
        releaseListener();
    }
}
