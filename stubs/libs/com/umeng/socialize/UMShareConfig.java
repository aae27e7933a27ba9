// Stand-in for Umeng share's UMShareConfig: options of the sign-in/share service.
package com.umeng.socialize;

public class UMShareConfig {
    /** Whether a user-info request authorizes first (read by a real sign-in; none runs here). */
    private boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean needAuth) {
        needAuthOnGetUserInfo = needAuth;
        return this;
    }
}
