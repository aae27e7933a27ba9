package com.torvador.beautifulspell.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the created, not yet destroyed activities in creation order (BaseActivity adds and removes
 * them). The last one is the current activity.
 */
public class MyActivityManager {
    private static final MyActivityManager sInstance = new MyActivityManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static MyActivityManager getActivityManager() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /** @return the most recently created activity still alive, or null */
    public Activity currentActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /** Finishes every held activity and forgets them (exits the app). */
    public void popAllActivity() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }
}
