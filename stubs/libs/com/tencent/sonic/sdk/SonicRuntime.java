// Stand-in for VasSonic's SonicRuntime: what the host app supplies to the engine (here: logging and
// which URLs get a session).
package com.tencent.sonic.sdk;

import android.content.Context;

public abstract class SonicRuntime {
    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** {@code level} is an android.util.Log level. */
    public abstract void log(String tag, int level, String message);

    /** Only URLs for which this is true get a session. */
    public abstract boolean isSonicUrl(String url);
}
