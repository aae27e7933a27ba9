// Stand-in for Umeng share's PlatformConfig: keeps the WeChat app id the share service works with.
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinAppId;

    /** The secret only serves a server-side sign-in exchange, which this stand-in does not do. */
    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
    }

    public static String getWeixinAppId() {
        return weixinAppId;
    }
}
