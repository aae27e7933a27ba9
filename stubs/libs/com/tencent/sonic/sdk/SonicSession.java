// Stand-in for VasSonic's SonicSession: one page load, carried out by its bound SonicSessionClient
// (the page itself and its sub-resources come from the WebView).
package com.tencent.sonic.sdk;

import android.util.Log;

public class SonicSession {
    private static final String TAG = "SonicSession";
    private final String url;
    private final SonicRuntime runtime;
    private SonicSessionClient client;
    private boolean destroyed;

    SonicSession(String url, SonicRuntime runtime) {
        this.url = url;
        this.runtime = runtime;
    }

    /** Binds the client that will load the page; false if one is bound already or the session ended. */
    public boolean bindClient(SonicSessionClient client) {
        if (this.client != null || destroyed) {
            return false;
        }
        this.client = client;
        client.session = this;
        return true;
    }

    public SonicSessionClient getSessionClient() {
        return client;
    }

    /** Ends the session: a later clientReady no longer loads the page. */
    public void destroy() {
        destroyed = true;
        runtime.log(TAG, Log.INFO, "session destroyed: " + url);
    }

    void onClientReady() {
        if (!destroyed) {
            runtime.log(TAG, Log.INFO, "client ready, loading " + url);
            client.loadUrl(url, null);
        }
    }

    void onPageFinish(String pageUrl) {
        runtime.log(TAG, Log.INFO, "page finished: " + pageUrl);
    }
}
