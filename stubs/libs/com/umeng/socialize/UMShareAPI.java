// Stand-in for Umeng share's UMShareAPI: the sign-in service. No sign-in service is reachable here,
// so a user-info request reports "not available" to its listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI instance;
    private UMShareConfig shareConfig;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        shareConfig = config;
    }

    /** Signs in with {@code platform} and asks for the user's info: answered at once with an error. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, new UnsupportedOperationException(
                platform + " sign-in is not available here"));
    }

    /** Sign-in and share answer at once here, so no activity result is awaited. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
