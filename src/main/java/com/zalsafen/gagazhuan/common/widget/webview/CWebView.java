package com.zalsafen.gagazhuan.common.widget.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.zalsafen.gagazhuan.client.Javascript.JavaScriptInterfaceImpl;

/**
 * The X5 web view of the H5 page; it remembers the app's bridge once it is registered.
 */
public class CWebView extends WebView {
    private JavaScriptInterfaceImpl mJavascriptImpl;

    public CWebView(Context context) {
        super(context);
    }

    public CWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSonicJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        if (object instanceof JavaScriptInterfaceImpl) {
            mJavascriptImpl = (JavaScriptInterfaceImpl) object;
        }
        super.addJavascriptInterface(object, name);
    }

    /**
     * The bridge registered through addJavascriptInterface, null before.
     */
    public JavaScriptInterfaceImpl getJavascriptImpl() {
        return mJavascriptImpl;
    }
}
