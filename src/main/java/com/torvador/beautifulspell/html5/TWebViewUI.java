/*
 * Callbacks that a host screen implements so that WiWebViewClient and WebViewChromeClient can
 * drive its UI. They cover the load bar and progress, the title, the error dialog and error page,
 * the soft keyboard, a load timer and file picking.
 */
package com.torvador.beautifulspell.html5;

import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.ValueCallback;

public interface TWebViewUI {
    //显示加载进度条
    void showLoadBar();
    //隐藏进度条
    void hideLoadBar();
    //显示加载进度条 根据网页加载的快慢来显示进度
    void showLoadBarLength(WiWebView webView, int newProgress);
    //显示标题栏
    void setTitleInfor(String title);
    //显示网页加载出错对话框
    void showWebviewErrorDialog(View view, String msg, String title, Handler handler);
    //隐藏软键盘
    void hideSoftKeyBoard();
    //网页加载出错之后显示错误页面
    void showErrorDlg();

    /**
     * Called from WiWebViewClient.onPageStarted; stopTimer is called when a page finishes or
     * fails.
     */
    void startTimer();

    void stopTimer();

    /**
     * Receives the callback from onShowFileChooser, which returns true, so the implementer must
     * invoke it itself.
     */
    void showFileSelect(ValueCallback<Uri[]> uploadMsgForAndroid5);

    void shouldOverrideUrlLoading();
}
