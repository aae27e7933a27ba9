/*
 * Builds a WeChat Pay PayReq from the fields of a server WechatPaySignResult and hands it to the
 * WeChat SDK. Each call creates an IWXAPI and registers it under APP_ID before sending.
 */
package com.torvador.beautifulspell.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torvador.beautifulspell.http.message.result.WechatPaySignResult;

/**
 * Starts WeChat Pay with the server's pay sign. The outcome comes back through
 * WXPayEntryActivity as the "result_wxpay" event.
 */
public class PayWx {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static void sendPayRequest(Context context, WechatPaySignResult result) {
        // A new IWXAPI is created on every call, and registerApp runs before sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);
        PayReq req = new PayReq();
        // Each field is copied as is from the sign result, appId included; nothing is recomputed
        // or checked here.
        req.appId = result.getAppid();
        req.partnerId = result.getPartnerid();
        req.prepayId = result.getPrepayid();
        req.packageValue = result.getPackageValue();
        req.nonceStr = result.getNoncestr();
        req.timeStamp = result.getTimestamp();
        req.sign = result.getSign();
        api.sendReq(req);
    }
}
