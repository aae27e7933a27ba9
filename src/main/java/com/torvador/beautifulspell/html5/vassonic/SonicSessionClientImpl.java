package com.torvador.beautifulspell.html5.vassonic;

import android.os.Bundle;
import android.webkit.WebView;

import com.tencent.sonic.sdk.SonicSessionClient;

/**
 * Session client of BaseWebActivity: the session has it load the page into the bound WebView.
 */
public class SonicSessionClientImpl extends SonicSessionClient {
    private WebView mWebView;

    /** Binds the WebView the session loads into; call before clientReady(). */
    public void bindWebView(WebView webView) {
        mWebView = webView;
    }

    @Override
    public void loadUrl(String url, Bundle extraData) {
        mWebView.loadUrl(url);
    }

    /** Releases the bound WebView when the page closes. */
    public void destroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }
}
