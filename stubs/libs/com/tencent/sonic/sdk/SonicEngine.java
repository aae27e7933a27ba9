// Stand-in for VasSonic's SonicEngine: the single engine that makes a session for each sonic URL.
package com.tencent.sonic.sdk;

import android.util.Log;

public class SonicEngine {
    private static final String TAG = "SonicEngine";
    private static SonicEngine instance;
    private final SonicRuntime runtime;

    private SonicEngine(SonicRuntime runtime) {
        this.runtime = runtime;
    }

    /** True once createInstance has run. */
    public static synchronized boolean isGetInstanceAllowed() {
        return instance != null;
    }

    /** Creates the engine on the first call; later calls return it unchanged. */
    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (instance == null) {
            instance = new SonicEngine(runtime);
            runtime.log(TAG, Log.INFO, "engine created");
        }
        return instance;
    }

    public static synchronized SonicEngine getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SonicEngine.createInstance() must be called before getInstance()");
        }
        return instance;
    }

    /** A session for {@code url}, or null when the runtime says it is not a sonic URL. */
    public SonicSession createSession(String url, SonicSessionConfig config) {
        if (!runtime.isSonicUrl(url)) {
            runtime.log(TAG, Log.INFO, "createSession: not a sonic url: " + url);
            return null;
        }
        runtime.log(TAG, Log.INFO, "createSession: " + url);
        return new SonicSession(url, runtime);
    }
}
