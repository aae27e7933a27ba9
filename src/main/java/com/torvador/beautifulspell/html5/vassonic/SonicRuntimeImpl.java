/*
 * Adapts Sonic's runtime to the app: log levels fold into three Logger calls, and only the URL
 * scheme decides isSonicUrl().
 */
package com.torvador.beautifulspell.html5.vassonic;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.tencent.sonic.sdk.SonicRuntime;
import com.torvador.beautifulspell.logger.Logger;

/**
 * The app's Sonic runtime: engine logs go to Logger, and every http/https page gets a session.
 */
public class SonicRuntimeImpl extends SonicRuntime {

    public SonicRuntimeImpl(Context context) {
        super(context);
    }

    @Override
    public void log(String tag, int level, String message) {
        String text = tag + ": " + message;
        // ERROR and ASSERT go to Logger.e, WARN and INFO go to Logger.i, and the rest go to
        // Logger.d. For example, level 5 (Log.WARN) is logged as info.
        if (level >= Log.ERROR) {
            Logger.e(text);
        } else if (level >= Log.INFO) {
            Logger.i(text);
        } else {
            Logger.d(text);
        }
    }

    @Override
    public boolean isSonicUrl(String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
