/*
 * Handles calls from page script through jsGetData. It parses the operation and data-type codes,
 * stores the params and callback name, and dispatches on the operation. Only operation 1 with data
 * type 1 sends anything back: the saved user_info string goes to the named JS callback through
 * WiWebView.setDataToHtmlByJs. The callback name and params are instance state overwritten on each
 * call and cleared by release.
 */
package com.torvador.beautifulspell.html5;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.torvador.beautifulspell.logger.Logger;
import com.torvador.beautifulspell.util.FastJsonTools;
import com.torvador.beautifulspell.util.SPUtils;
import com.torvador.beautifulspell.util.StringUtil;

import java.lang.reflect.Type;

public class WebViewJsController {

	/**
	 * Null after release; jsGetData and handleOperation return early on null.
	 */
	private TWebViewUI webViewUI;
	/** 调用本地方法传递的js中的方法 */
	private String jsCallBack;
	/** 调用本地方法，传递给本地方法的参数列表，json格式 */
	private String jsParams;
	/**本地方法需要传递给js中的参数，json格式*/
	private String androidCallJsParams;
	
	/**
	 * View used to send replies back into the page.
	 */
	private WiWebView mWebView;
	
	public String getAndroidCallJsParams() {
		return androidCallJsParams;
	}

	public void setAndroidCallJsParams(String androidCallJsParams) {
		this.androidCallJsParams = androidCallJsParams;
	}

	public WebViewJsController(TWebViewUI webViewUI,WiWebView webView){
		this.mWebView = webView;
		this.webViewUI = webViewUI;
	}
	
	/**
	 * 
	 * jsGetData(operationType,dataType,params,jsCallBack)
	 * 
	 * @param operationType
	 * @param dataType
	 * @param params
	 * @param jsCallBack
	 */
	@JavascriptInterface
	public void jsGetData(String operationType, String dataType, String params, String jsCallBack) {
		// Runs on a WebView background thread, not the main thread. After release webViewUI is
		// null and the call is ignored.
		if (webViewUI == null) {
			return;
		}
		Logger.d("WebViewJsController-->jsGetData-->operationType = " + operationType + ",dataType = " + dataType + ",params = " + params + ",jsCallBack = " + jsCallBack);
		//操作类型
		int operation = StringUtil.parseInt(operationType);
		//数据类型 根据operation类型判断数据类型
		int nType = StringUtil.parseInt(dataType);
		//分析参数 jsParams与jsCallBack的值赋值之后只有在本类中有效
		handleParams(params,jsCallBack);
		//获得数据
		handleOperation(operation,nType);
	}
	
	/**
	 * 
	 * 根据操作类型分发处理
	 * @param operation
	 * @param nType
	 */
	private void handleOperation(int operation, int nType) {
		if (webViewUI == null) {
			return;
		}
		// Example: jsGetData("1", "1", "{}", "cb") gives operation 1, so handleAppInfoOperation(1)
		// runs and reads user_info. Any operation code not listed is only logged.
		switch (operation) {
		case WebviewConstants.OperationType_AppInfo:
			//获取APPInfo
			handleAppInfoOperation(nType);
			break;
		case WebviewConstants.OperationType_LocalInfo:
			//获得本地数据
			handleLocalInfoOperation(nType);
			break;
		case WebviewConstants.OperationType_PagerJump:
			//界面的跳转处理
			handlePagerJumpOperation(nType);
			break;
		default:
			Logger.e("WebViewJsController-->handleOperation--> operation type errror,operationType = " + operation + ",dataType = " + nType);
			break;
		}
	}

	private void handlePagerJumpOperation(int nType) {
		//TODO 界面的跳转处理
		switch(nType){
			case WebviewConstants.DATATYPE_ALI_PAY:
				break;
			case WebviewConstants.DATATYPE_WECHAT_PAY:
				break;
			case WebviewConstants.DATATYPE_PAGER_JUMP_CASHIER:
				break;
			case WebviewConstants.DATATYPE_PAGER_JUMP_ADDRESS_ADD:
				break;
			case WebviewConstants.DATATYPE_PAGER_JUMP_GOODS_MALL:
				break;
			default:
				break;
		}
	}

	private void handleLocalInfoOperation(int nType) {
		//TODO
	}

	/**
	 * Uses the jsCallBack that handleParams stored just before. If the user_info preference is
	 * empty, nothing is sent and the page's callback is never called.
	 */
	private void handleAppInfoOperation(int nType) {
		//获取appInfo
		switch (nType) {
		case WebviewConstants.DataType_AppInfo_UserInfor:
			//获取用户信息
			String userInfor = (String) SPUtils.getParam("user_info", "");
			if (!TextUtils.isEmpty(userInfor)) {
				//传递给网页道网页上
				mWebView.setDataToHtmlByJs(userInfor, jsCallBack);
			}
			break;
		default:
			break;
		}
	}


	/**
	 * 
	 * 保存js传入的参数和回调方法名
	 * @param params
	 * @param jsCallBack
	 */
	private void handleParams(String params, String jsCallBack) {
		// Stored on the instance, so each call replaces the previous call's values.
		this.jsCallBack = jsCallBack;
		this.jsParams = params;
		
	}
	
	

	public String getJsCallBack() {
		return jsCallBack;
	}

	public String getJsParams() {
		return jsParams;
	}
	
	/**
	 * Serializes any object to a JSON string with fastjson, for building data to hand to page
	 * script.
	 */
	public static <T> String bean2Json(T t){
		return JSON.toJSONString(t);
	}
	
	/**
	 * The Type argument lets callers ask for generic targets; T is inferred from the assignment
	 * and is not checked against type.
	 */
	public <T> T json2Bean(String json,Type type){
		return FastJsonTools.json2BeanObject(json,type);
	}

	/**
	 * After this, jsGetData ignores calls and no stored callback name remains.
	 */
	public void release() {
		webViewUI = null;
		jsCallBack = null;
		jsParams = null;
	}
}
