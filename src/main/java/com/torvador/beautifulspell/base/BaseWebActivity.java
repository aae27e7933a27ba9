/*
 * Abstract activity that shows a web page in a WebView, with a pull-to-refresh spinner, a progress
 * bar and a JavaScript bridge, and can speed up loading with a VasSonic session. onCreate binds
 * the views, reads the "web_url" extra, lets the subclass run onCreateWeb, creates the Sonic
 * session, sets up the WebView with it, registers the JS controller, calls initView and then loads
 * the page. setSonic must run before initConfig and loadUrl, because both read the session and
 * client fields it fills. Back navigation walks the WebView history before the activity closes,
 * and onDestroy releases the Sonic objects.
 */
package com.torvador.beautifulspell.base;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvador.beautifulspell.R;
import com.torvador.beautifulspell.html5.TWebViewUI;
import com.torvador.beautifulspell.html5.WebViewJsController;
import com.torvador.beautifulspell.html5.WiWebView;
import com.torvador.beautifulspell.html5.vassonic.SonicSessionClientImpl;
import com.torvador.beautifulspell.logger.Logger;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

/**
 * Activity--基类
 */
public abstract class BaseWebActivity extends BaseAbstractActivity implements TWebViewUI, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "BaseWebActivity";
    /**
     * Read from the "web_url" intent extra and may be null or empty. In that case no Sonic session
     * is created and loadUrl passes the value to the WebView unchanged.
     */
    protected String mUrl;
    protected WebViewJsController mWebViewJsController;

    private Context mContext;
    /**
     * ===========================  与soonc关联  =====================================
     */

    protected SonicSessionClientImpl mSonicSessionClient;

    protected SonicSession mSonicSession;
    /**
     * ======================================================================================
     */
    @Override
    public void shouldOverrideUrlLoading() {

    }
    @BindView(R.id.rl_base_web_root)
    RelativeLayout mRelativeLayoutrootView;
    @BindView(R.id.refresh_base_web)
    protected SwipeRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.webview_baseweb)
    protected WiWebView mWebviewHtml;
    @BindView(R.id.progress_baseweb)
    ProgressBar mProgressBar;

    @Override
    protected int loadLayout() {
        return R.layout.activity_base_web;
    }

    @Override
    protected BaseToolbar.Builder setToolbar(BaseToolbar.Builder builder) {
        return builder;
    }

    @Override
    protected void onCreate() {
        ButterKnife.bind(this);
        mContext = this;
        //getting data
        mUrl = getIntent().getStringExtra("web_url");

        // Runs after mUrl is read but before setSonic, so a subclass that changes mUrl here
        // changes the URL the session is built for.
        onCreateWeb();

        //下拉控件
        if (mSmartRefreshLayout != null) {
            // Posted to the view's queue rather than called directly, so the spinner is switched
            // on after the layout is attached.
            mSmartRefreshLayout.post(() -> mSmartRefreshLayout.setRefreshing(true));
            mSmartRefreshLayout.setOnRefreshListener(this);
        }

        setSonic();

        // mSonicSession is null here when the URL was empty or session creation failed.
        mWebviewHtml.initConfig(this, mSonicSession);
        //crete object and register method
        mWebViewJsController = new WebViewJsController(this, mWebviewHtml);
        // Page scripts reach this controller under the global name "WebViewJsController".
        mWebviewHtml.addJavascriptInterface(mWebViewJsController, "WebViewJsController");
        mWebviewHtml.setWebJsController(mWebViewJsController);
        //init view
        initView();
        //load url
        loadUrl();
    }


    protected abstract void onCreateWeb();

    protected abstract void initView();

    @Override
    public void showErrorDlg() {

    }

    @Override
    public void showWebviewErrorDialog(final View v, final String msg, final String title, final Handler handler) {
    }

    @Override
    public void showLoadBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void hideLoadBar() {

        // After the first page finishes, the refresh gesture is disabled, so the user can't
        // trigger onRefresh again.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setRefreshing(false);
            //关闭刷新功能
            mSmartRefreshLayout.setEnabled(false);
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadBarLength(WiWebView webView, int newProgress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(newProgress);
        }
        // The page stays hidden until progress reaches exactly 100. For example, 60 hides it and
        // 100 shows it.
        webView.setVisibility(View.GONE);
        if (newProgress == 100) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideSoftKeyBoard() {
        closeInputMethod(this);
    }

    @Override
    public void setTitleInfor(String title) {
        setToolbarTitle(title);
    }

    @Override
    public void startTimer() {
    }

    @Override
    public void stopTimer() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when the WebView has history. Otherwise the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebviewHtml.canGoBack()) {
                mWebviewHtml.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (mWebviewHtml.canGoBack()) {
            mWebviewHtml.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //release sonic instance
        if (mSonicSessionClient != null) {
            mSonicSessionClient.destroy();
            mSonicSessionClient = null;
        }
        if (mSonicSession != null) {
            mSonicSession.destroy();
            mSonicSession = null;
        }
    }

    /**
     * open sonic
     * must add sonic SDK
     */
    protected void setSonic() {
        SonicSessionConfig.Builder builder = new SonicSessionConfig.Builder();
        // An empty URL skips Sonic entirely and leaves the client null, which sends loadUrl to the
        // plain WebView branch.
        if (!TextUtils.isEmpty(mUrl)) {
            mSonicSession = SonicEngine.getInstance().createSession(mUrl, builder.build());
            if (null != mSonicSession) {
                mSonicSessionClient = null;
                mSonicSessionClient = new SonicSessionClientImpl();
                mSonicSession.bindClient(mSonicSessionClient);
            } else {
                Logger.e("系统内部错误");
            }
        }
    }

    /**
     * load url
     */
    private void loadUrl() {
        //load web
        if (mSonicSessionClient != null) {
            // The WebView is bound before clientReady, so the client has a view to load into when
            // it signals it is ready.
            mSonicSessionClient.bindWebView(mWebviewHtml);
            mSonicSessionClient.clientReady();
        } else { // default mode
            mWebviewHtml.loadUrl(mUrl);
        }
    }
}
