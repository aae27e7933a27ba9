/*
 * Chrome client that routes page events to the TWebViewUI host. Progress, titles and file-chooser
 * requests go to the host, and JavaScript alerts go to its error dialog. JavaScript confirm and
 * prompt get native dialogs built here, answered from their buttons or from a cancel. release
 * drops the host, after which progress and title events are ignored.
 */
package com.torvador.beautifulspell.html5;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.torvador.beautifulspell.logger.Logger;

public class WebViewChromeClient extends WebChromeClient {

	/**
	 * Host UI shared with the other web view helpers; it is null after release, which
	 * onProgressChanged and onReceivedTitle check.
	 */
	private TWebViewUI mITWebViewUI;

	/** 上传消息 */
	private ValueCallback<Uri[]> mUploadMessageForAndroid5;

	private static String TAG = "WebViewChromeClient";

	public WebViewChromeClient(TWebViewUI webViewUI) {
		this.mITWebViewUI = webViewUI;
	}

	@Override
	public void onCloseWindow(WebView window) {
		super.onCloseWindow(window);
		Logger.d("onCloseWindow--> Window will close");
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog,
			boolean isUserGesture, Message resultMsg) {
		return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		mITWebViewUI.hideSoftKeyBoard();
		mITWebViewUI.showWebviewErrorDialog(view, message, "提示对话框", null);
		// The alert is confirmed at once, not when the host dialog closes, so the page's alert()
		// returns while the dialog is still shown; returning true stops WebView from showing its
		// own dialog.
		result.confirm();
		return true;
	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message,
			JsResult result) {
		return super.onJsBeforeUnload(view, url, message, result);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			final JsResult result) {
		// The positive button makes the page's confirm() return true, and the neutral button or a
		// cancel makes it return false.
		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext())
				.setTitle("温馨提示").setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.cancel();
					}
				});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface dialog) {
				result.cancel();
			}
		});

		// Every key is consumed, back included, so keys never dismiss the dialog; it closes only
		// through a button or a cancel such as an outside touch.
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				Log.v("onJsConfirm", "keyCode==" + keyCode + "event="
						+ event);
				return true;
			}
		});
		builder.create().show();
		// Returning true tells WebView this client owns the dialog, and the script waits until
		// result is answered by one of the listeners above.
		return true;

	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, final JsPromptResult result) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				view.getContext());
		builder.setTitle("温馨提示").setMessage(message);
		// The single-line field starts with the page's default value; confirming sends the typed
		// text back as prompt()'s return value, and cancelling makes it return null.
		final EditText et = new EditText(view.getContext());
		et.setSingleLine();
		et.setText(defaultValue);
		builder.setView(et)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.confirm(et.getText().toString());
					}
				}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.cancel();
					}
				});
		// Touching outside cancels the dialog, which must still answer prompt().
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface dialog) {
				result.cancel();
			}
		});
		// As in onJsConfirm, all keys are swallowed so the prompt can't be left unanswered by a
		// key press.
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				Log.v("onJsPrompt", "keyCode==" + keyCode + "event="
						+ event);
				return true;
			}
		});
		builder.create().show();
		return true;

	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (mITWebViewUI != null) {
			// The cast requires the view to be a WiWebView, which holds because WiWebView installs
			// this client in its own initConfig.
			mITWebViewUI.showLoadBarLength((WiWebView) view, newProgress);
		}
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		super.onReceivedIcon(view, icon);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if (mITWebViewUI != null) {
			mITWebViewUI.setTitleInfor(title);
		}
	}

	@Override
	public void onRequestFocus(WebView view) {
		super.onRequestFocus(view);
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		// Returning true means the host owns filePathCallback and must invoke it, even with null,
		// or later file choosers will not open.
		mITWebViewUI.showFileSelect(filePathCallback);
		return true;
	}

	public void release() {
		mITWebViewUI = null;
	}
}
