/*
 * WebView subclass that configures its settings and installs its own client, chrome client and JS
 * controller, all sharing one TWebViewUI host and an optional Sonic session. initConfig must run
 * before pages load and before release, because release dereferences the helpers it creates.
 * Network images start blocked here and are unblocked by WiWebViewClient.onPageFinished.
 * setDataToHtmlByJs is how native code calls back into page script.
 */
package com.torvador.beautifulspell.html5;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import com.torvador.beautifulspell.base.App;
import com.torvador.beautifulspell.logger.Logger;
import com.tencent.sonic.sdk.SonicSession;

import java.lang.reflect.Field;

public class WiWebView extends WebView {
	/** WebView与js调用的类 */
	private WebViewJsController webJsController;
	private WiWebViewClient mWebViewClient;
	private WebViewChromeClient mWebViewChromeClient;

	private TWebViewUI webViewUI;
	private String htmlFile;
	private SonicSession mSonicSession;

	public WiWebView(Context context) {
		super(context);
	}
	
	public WiWebView(Context context, AttributeSet attrs){
		super(context,attrs);
	}
	
	/**
	 * The host and session are stored first because setWebViewJsInfor passes them to the helpers'
	 * constructors; reversing the order would hand the helpers nulls.
	 */
	public void initConfig(TWebViewUI webViewUI, SonicSession sonicSession) {
		this.webViewUI = webViewUI;
		this.mSonicSession = sonicSession;
		setWebViewParam();
		setWebViewJsInfor();
	}
	
	private void setWebViewParam() {
		getSettings().setAllowFileAccess(true);
		getSettings().setDefaultTextEncodingName("utf-8");
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On Lollipop and later, an HTTPS page never loads HTTP subresources.
			getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		getSettings().setSupportZoom(false);
		getSettings().setBuiltInZoomControls(false);
		getSettings().setUseWideViewPort(true); // 这个很关键
		getSettings().setLoadWithOverviewMode(true);
		getSettings().setSavePassword(false);
		setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		hideZoomControlls();
		getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);   //提高渲染的优先级
		getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); //通常模式
		getSettings().setDomStorageEnabled(true);
		getSettings().setBlockNetworkImage(true);//把图片加载放在最后来加载渲染
		// From KitKat, images load automatically; below it they start off and
		// WiWebViewClient.onPageFinished turns them on once the page is done.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getSettings().setLoadsImagesAutomatically(true);  //支持自动加载图片
		} else {
			getSettings().setLoadsImagesAutomatically(false);
		}
		// Remote debugging of page content is enabled only in debug builds.
		setWebContentsDebuggingEnabled(App.Companion.isDebug());
	}

	private void setWebViewJsInfor() {
		// 设置与Js交互的权限
		getSettings().setJavaScriptEnabled(true);
		// 开启LocalStorage存储
		getSettings().setDomStorageEnabled(true);
		// Every helper gets the same host; the controller also gets this view so it can reply
		// through setDataToHtmlByJs.
		webJsController = new WebViewJsController(webViewUI, this);
		mWebViewClient = new WiWebViewClient(webViewUI, this, mSonicSession);
		this.setWebViewClient(mWebViewClient);
		mWebViewChromeClient = new WebViewChromeClient(webViewUI);
		this.setWebChromeClient(mWebViewChromeClient);
	}

	/**
	 * 隐藏webview缩放按钮
	 **/
	private void hideZoomControlls() {
		// From Honeycomb on, a setting hides the zoom buttons; older versions use the reflection
		// below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getSettings().setDisplayZoomControls(false);
		} else {
			setZoomControlGone(this);
		}
	}

	public void cleanCache() {
		this.clearCache(true);
	}
	
	/**
	 * 隐藏webview缩放按钮
	 * 
	 * @param webView
	 */
	private void setZoomControlGone(View webView) {
		Field field;
		try {
			// Replaces WebView's private zoom controller with one whose controls are gone. A
			// missing field or denied access is only printed, and the default controls stay.
			field = WebView.class.getDeclaredField("mZoomButtonsController");
			field.setAccessible(true);
			ZoomButtonsController zoomButtonsController = new ZoomButtonsController(
					webView);
			zoomButtonsController.getZoomControls().setVisibility(View.GONE);
			try {
				field.set(webView, zoomButtonsController);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

	public void setDataToHtmlByJs(final String data, final String jsCallBack) {
		// Posted to the UI thread because jsGetData runs on a WebView background thread, and
		// loadUrl is called here.
		post(new Runnable() {
			// Backslashes are escaped first so the backslashes added for quotes and line breaks
			// are not doubled. Example: data it's with callback cb becomes javascript:cb('it\'s').
			// Null data reaches the script as the text 'null'.
			public void run() {
				// 转义数据，防止其中的引号等字符破坏js字符串
				String safeData = data == null ? null : data.replace("\\", "\\\\").replace("'", "\\'")
						.replace("\n", "\\n").replace("\r", "\\r");
				// 通过Android端将获取的Json数据加载到js中
				String jsStr = "javascript:" + jsCallBack + "('" + safeData + "')";
				Logger.d("WebView" + "-->setDataToHtmlByJs-->jsStr = " + jsStr);
				loadUrl(jsStr);
			}
		});
	}
	
	
	public void loadHtml(String htmlFile){
		// Null or empty paths are ignored, and the last loaded path is kept in htmlFile.
		if(!TextUtils.isEmpty(htmlFile)){
			this.htmlFile = htmlFile;
			this.loadUrl(this.htmlFile);
		}
	}
	/**
	 * 直接加载网页内容
	 * @param content
	 */
	public void loadContent(String content){
		if (!TextUtils.isEmpty(content)) {
			// Loads inline HTML with no base URL; null or empty content is ignored.
			this.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		}
	}



	/**
	 * Each helper is released before its reference is dropped, so events still queued see a null
	 * host.
	 */
	public void release() {
		webJsController.release();
		mWebViewClient.release();
		mWebViewChromeClient.release();
		webViewUI = null;
		htmlFile = null;
		webJsController = null;
		mWebViewClient = null;
		mWebViewChromeClient = null;
	}

	public WiWebViewClient getmWebViewClient() {
		return mWebViewClient;
	}

	/**
	 * Only changes the field used by the getter and release; the client installed in the WebView
	 * stays the one from initConfig.
	 */
	public void setmWebViewClient(WiWebViewClient mWebViewClient) {
		this.mWebViewClient = mWebViewClient;
	}

	public WebViewChromeClient getmWebViewChromeClient() {
		return mWebViewChromeClient;
	}

	public void setmWebViewChromeClient(WebViewChromeClient mWebViewChromeClient) {
		this.mWebViewChromeClient = mWebViewChromeClient;
	}

	public void setWebJsController(WebViewJsController webJsController) {
		this.webJsController = webJsController;
	}

	public WebViewJsController getWebJsController() {
		return webJsController;
	}
}
