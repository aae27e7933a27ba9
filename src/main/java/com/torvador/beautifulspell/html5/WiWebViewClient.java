/*
 * WebViewClient that drives the host's load bar and timer across page start, finish and error. It
 * hands myp: links to an Activity and serves requests through a Sonic session when one is given.
 * Page finish also lifts the image block that WiWebView sets up. release nulls the host and view,
 * and the finish and error paths check both before use.
 */
package com.torvador.beautifulspell.html5;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvador.beautifulspell.logger.Logger;
import com.torvador.beautifulspell.util.MyActivityManager;
import com.tencent.sonic.sdk.SonicSession;

public class WiWebViewClient extends WebViewClient {

    private TWebViewUI webViewUI;
    private WiWebView webView;

    /**
     * Set in onPageStarted and subtracted in onPageFinished to log the load time in milliseconds.
     */
    private long beginTime = 0;
    private int raw_jquery_id = 0;
    private SonicSession mSonicSession;

    public WiWebViewClient(TWebViewUI webViewUI, WiWebView webView, SonicSession sonicSession) {
        this.webViewUI = webViewUI;
        this.webView = webView;
        this.mSonicSession = sonicSession;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Activity activity = MyActivityManager.getActivityManager().currentActivity();
        // myp: links open through an ACTION_VIEW Intent from the current Activity, and returning
        // true keeps them out of the WebView; other URLs get default handling.
        if (url.startsWith("myp:")) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // (API level >= 11)
        if (mSonicSession != null) {
            // With a session, every resource request is offered to the Sonic session client; a
            // null response lets the WebView fetch the resource normally.
            return (WebResourceResponse) mSonicSession.getSessionClient().requestResource(url);
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.d("onPageStarted-->url = " + url);
        beginTime = System.currentTimeMillis();
        super.onPageStarted(view, url, favicon);
        if (webViewUI != null) {
            webViewUI.showLoadBar();
            webViewUI.startTimer();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Tells the Sonic session the page finished, if it has a client.
        if (mSonicSession != null) {
            if (mSonicSession.getSessionClient() != null) {
                mSonicSession.getSessionClient().pageFinish(url);
            }
        }
        if (webView == null) {
            return;
        }
        // Page content is in, so the network images blocked in WiWebView.setWebViewParam may load
        // now.
        webView.getSettings().setBlockNetworkImage(false);
        if (webViewUI != null) {
            webViewUI.hideLoadBar();
            webViewUI.stopTimer();
        }
        Logger.d("page finished time = " + (System.currentTimeMillis() - beginTime));
        Logger.d("onPageFinished-->url = " + url);
        // Below KitKat, automatic image loading starts off and is switched on here after the first
        // finish.
        if (!webView.getSettings().getLoadsImagesAutomatically()) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        Logger.d("onReceivedError-->errorcode = " + errorCode + ",description = " + description + ", failingUrl = " + failingUrl);
        if (webView == null) {
            return;
        }
        // Loading stops only if the page is still in progress; then a blank document replaces
        // WebView's built-in error page so the host can show its own.
        if (webView.getProgress() < 100) {
            webView.stopLoading();
        }
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        if (webViewUI != null) {
            webViewUI.hideLoadBar();
            webViewUI.stopTimer();
            webViewUI.showErrorDlg();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // Any certificate error cancels the load; nothing is shown to the host.
        handler.cancel();
    }

    /**
     * After this, onPageFinished and onReceivedError return before touching the view or the host UI.
     */
    public void release() {
        webViewUI = null;
        webView = null;
    }

    //7.0以上的系统才会回调这个方法
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Called on Android 7.0 and later; super passes the URL to the String overload above, so
        // myp: handling applies here too.
        if (webViewUI != null) {
            webViewUI.shouldOverrideUrlLoading();
        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}
