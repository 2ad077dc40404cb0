package com.zalsafen.gagazhuan.client.util.sonic;

import android.os.Bundle;

import com.tencent.sonic.sdk.SonicSessionClient;
import com.zalsafen.gagazhuan.common.widget.webview.CWebView;

/**
 * Loads what the Sonic session gives into the bound web view.
 */
public class SonicSessionClientImpl extends SonicSessionClient {
    private CWebView mWebView;

    public void bindWebView(CWebView webView) {
        mWebView = webView;
    }

    /**
     * The web view is bound: the session may load its page now.
     */
    public void clientReady() {
        getSession().onClientReady();
    }

    @Override
    public void loadUrl(String url, Bundle extraData) {
        mWebView.loadUrl(url);
    }
}
