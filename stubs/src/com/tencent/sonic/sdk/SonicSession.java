// Stand-in for Tencent VasSonic, which no registry serves: the members this app calls, without a cache.
package com.tencent.sonic.sdk;

/**
 * One page load. With no cache, a ready client loads the URL itself and every resource comes from
 * the network.
 */
public class SonicSession {
    private final String srcUrl;
    private SonicSessionClient client;

    SonicSession(String srcUrl) {
        this.srcUrl = srcUrl;
    }

    public boolean bindClient(SonicSessionClient client) {
        if (this.client != null) {
            return false;
        }
        this.client = client;
        client.session = this;
        return true;
    }

    public SonicSessionClient getSessionClient() {
        return client;
    }

    public boolean onClientReady() {
        if (client == null) {
            return false;
        }
        client.loadUrl(srcUrl, null);
        return true;
    }

    /**
     * Null: the web view fetches the resource itself.
     */
    public Object onClientRequestResource(String url) {
        return null;
    }

    public void destroy() {
        if (client != null) {
            client.session = null;
            client = null;
        }
    }
}
