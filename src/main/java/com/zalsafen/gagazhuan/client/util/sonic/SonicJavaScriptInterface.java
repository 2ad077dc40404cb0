/*
 * Gives page JavaScript a getPerformance call that returns JSON with the launch intent's
 * loadUrlTime and whether a session client was given.
 */
package com.zalsafen.gagazhuan.client.util.sonic;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's "sonic" object: when the app started loading it.
 */
public class SonicJavaScriptInterface {
    private final SonicSessionClientImpl mSessionClient;
    private final Intent mIntent;

    public SonicJavaScriptInterface(SonicSessionClientImpl sessionClient, Intent intent) {
        mSessionClient = sessionClient;
        mIntent = intent;
    }

    /**
     * Only methods with this annotation can be called from the page.
     */
    @JavascriptInterface
    public String getPerformance() throws JSONException {
        // loadUrlTime falls back to -1 when the intent has no such extra, and sonic is false when
        // no session client was passed.
        return new JSONObject()
                .put("loadUrlTime", mIntent.getLongExtra("loadUrlTime", -1))
                .put("sonic", mSessionClient != null)
                .toString();
    }
}
