// Stand-in for Umeng share's weixin.view.WXCallbackActivity: the wxapi.WXEntryActivity base that
// hands WeChat's intent to the WeChat SDK and finishes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXCallbackActivity";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, PlatformConfig.getWeixinAppId(), false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        api.handleIntent(intent, this);
        finish();
    }

    /** No sign-in or share is started here, so WeChat's messages are only logged. */
    @Override
    public void onReq(BaseReq req) {
        Log.i(TAG, "WeChat request, type " + req.getType());
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i(TAG, "WeChat response, type " + resp.getType() + ", errCode " + resp.errCode + " " + resp.errStr);
    }
}
