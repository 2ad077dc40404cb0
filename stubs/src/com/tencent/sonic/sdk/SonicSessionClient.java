// Stand-in for Tencent VasSonic, which no registry serves: the members this app calls, without a cache.
package com.tencent.sonic.sdk;

import android.os.Bundle;

/**
 * The app's side of a session: it loads what the session gives into its web view.
 */
public abstract class SonicSessionClient {
    SonicSession session;

    public SonicSession getSession() {
        return session;
    }

    public abstract void loadUrl(String url, Bundle extraData);

    /**
     * With no cache there is nothing to refresh once the page has finished.
     */
    public void pageFinish(String url) {
    }

    public Object requestResource(String url) {
        return session == null ? null : session.onClientRequestResource(url);
    }
}
