/*
 * Rescales display metrics so that a fixed design width in dp fills the screen width. setDensity
 * computes the three values once from the application's metrics and writes them there. It then
 * registers a callback that writes the same values into each activity's metrics on creation; only
 * onActivityCreated does work. Activities created before the call are not adjusted.
 */
package com.torvador.beautifulspell.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Screen-width adaptation: density is set so that designWidthDp dp span the screen width, on the
 * application and on every activity created afterwards (font scale kept).
 */
public class DensityUtil {

    public static void setDensity(final Application app, float designWidthDp) {
        DisplayMetrics appMetrics = app.getResources().getDisplayMetrics();
        // A screen 1080 px wide with designWidthDp 360 gives density 3.0. A designWidthDp of 0
        // would give Infinity.
        final float density = appMetrics.widthPixels / designWidthDp;
        // Keeps the font scale: system scaledDensity 3.025 over density 2.75 is 1.1, so new
        // density 3.0 gives 3.3.
        final float scaledDensity = density * (appMetrics.scaledDensity / appMetrics.density);
        // 160 dpi corresponds to density 1.0; density 3.0 gives 480, with any fraction truncated.
        final int densityDpi = (int) (160 * density);
        apply(appMetrics, density, scaledDensity, densityDpi);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                apply(activity.getResources().getDisplayMetrics(), density, scaledDensity, densityDpi);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void apply(DisplayMetrics metrics, float density, float scaledDensity, int densityDpi) {
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = densityDpi;
    }
}
