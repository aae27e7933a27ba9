// Stand-in for VasSonic's SonicSessionClient: the app's side of a session, which loads the page
// into its WebView.
package com.tencent.sonic.sdk;

import android.os.Bundle;

public abstract class SonicSessionClient {
    /** Set by SonicSession.bindClient. */
    SonicSession session;

    /** Loads {@code url} into the WebView; {@code extraData} is null here. */
    public abstract void loadUrl(String url, Bundle extraData);

    /** The WebView is ready: the session has this client load its URL. */
    public void clientReady() {
        if (session != null) {
            session.onClientReady();
        }
    }

    /** No cached response here: null lets the WebView fetch {@code url} itself. */
    public Object requestResource(String url) {
        return null;
    }

    public void pageFinish(String url) {
        if (session != null) {
            session.onPageFinish(url);
        }
    }
}
