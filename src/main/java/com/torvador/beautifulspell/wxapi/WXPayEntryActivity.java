/*
 * Receives WeChat Pay results from the WeChat SDK and republishes them inside the app. Both
 * onCreate and onNewIntent pass the incoming intent to the IWXAPI, which calls back onResp; onResp
 * maps the error code to a result, posts it on the LiveEventBus key result_wxpay, sends it as a
 * local broadcast, then finishes.
 */
package com.torvador.beautifulspell.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torvador.beautifulspell.R;
import com.torvador.beautifulspell.base.App;
import com.torvador.beautifulspell.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Set in onCreate, which must run before onNewIntent uses it.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loading_view);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest callback intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.i("[WXPayEntryActivity]————>WechatPayResponse:errorCode   ["
                + resp.errCode + "]  errorStr  [" + resp.errStr + "]");
        int errcode = resp.errCode;
        Intent intent = new Intent();
        intent.setAction("com.action.wxpay.recharge");
        // Cancel and communication errors pass the SDK code through; success is sent as 100, not
        // ERR_OK. Other codes post nothing and broadcast the intent with no result_wxpay extra.
        if (errcode == BaseResp.ErrCode.ERR_USER_CANCEL) {  //支付过程中用户取消
            LiveEventBus.get("result_wxpay").post(BaseResp.ErrCode.ERR_USER_CANCEL);
            intent.putExtra("result_wxpay", BaseResp.ErrCode.ERR_USER_CANCEL);
        } else if (errcode == BaseResp.ErrCode.ERR_COMM) { //支付失败！
            LiveEventBus.get("result_wxpay").post(BaseResp.ErrCode.ERR_COMM);
            intent.putExtra("result_wxpay", BaseResp.ErrCode.ERR_COMM);
        } else if (errcode == BaseResp.ErrCode.ERR_OK) {  //支付成功回调
            Logger.e("微信支付成功");
            LiveEventBus.get("result_wxpay").post(100);
            intent.putExtra("result_wxpay", 100);
        }
        sendLocalBroadcast(intent);
        // Closes the loading screen once the result is dispatched.
        finish();
    }


    /**
     * 发送本地广播
     */
    private void sendLocalBroadcast(Intent intent) {
        if (null != intent) {
            LocalBroadcastManager.getInstance(App.mAppContext).sendBroadcast(intent);
        }
    }

}
