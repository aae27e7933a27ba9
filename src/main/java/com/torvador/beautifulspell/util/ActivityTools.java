/*
 * Launches screens from whatever activity MyActivityManager reports as current, optionally with
 * extras, a result request code or a transition animation, and finishes that activity afterwards
 * when asked. Each launcher catches any exception and only prints it, so a failed launch returns
 * silently. Two further helpers send the user to the home screen or start another installed app's
 * launcher entry, and do nothing when given a null context.
 */
package com.torvador.beautifulspell.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class ActivityTools {

    public static void startActivity(Class<?> cls, boolean isFinsh) {
        // The caller's own context is never used; if no current activity is tracked, the null
        // causes an exception that the catch below swallows, and nothing launches.
        Activity activity = MyActivityManager.getActivityManager().currentActivity();
        try {
            Intent intent = new Intent();
            intent.setClass(activity, cls);
            activity.startActivity(intent);
            // Finishing comes after startActivity, so the new screen is already requested before
            // the current one is removed.
            if (isFinsh) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startActivityForResult(Class<?> cls, boolean isFinsh, int requestCode) {
        Activity activity = MyActivityManager.getActivityManager().currentActivity();
        try {
            Intent intent = new Intent();
            intent.setClass(activity, cls);
            activity.startActivityForResult(intent, requestCode);
            if (isFinsh) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startActivityForResult(Class<?> cls, boolean isFinsh, Bundle bundle, int requestCode) {
        Activity activity = MyActivityManager.getActivityManager().currentActivity();
        try {
            Intent intent = new Intent();
            // These extras travel with the result request, so the opened screen can read them and
            // reply through onActivityResult with requestCode.
            intent.putExtras(bundle);
            intent.setClass(activity, cls);
            activity.startActivityForResult(intent, requestCode);
            if (isFinsh) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void startActivityBundle(Class<?> cls, Bundle bundle, boolean isFinsh) {
         Activity activity = MyActivityManager.getActivityManager().currentActivity();
        try {
            Intent intent = new Intent();
            intent.setClass(activity, cls);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            if (isFinsh) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startActivityAnimation(Class<?> cls, Bundle bundle, boolean isFinsh, int outAnim, int inAnim) {
        Activity activity = MyActivityManager.getActivityManager().currentActivity();

        try {
            Intent intent = new Intent(activity, cls);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            // The transition override has to follow startActivity to apply to this launch; outAnim
            // and inAnim are animation resource ids.
            activity.overridePendingTransition(outAnim, inAnim);
            if (isFinsh) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void simulationHome(Context context) {
        if (context == null) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK is needed because the context may not be an activity; RESET_TASK_IF_NEEDED
        // brings the launcher task forward in its normal state.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(i);
    }

    public static void homeStart(Context context, String className) {
        if (context == null) {
            return;
        }
        Intent intent = null;
        if (!TextUtils.isEmpty(className)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(className);
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(className);
        }
        // getLaunchIntentForPackage returns null when that package has no launcher entry, in which
        // case nothing is started.
        if (intent != null) {
            context.startActivity(intent);
        }
    }


}
