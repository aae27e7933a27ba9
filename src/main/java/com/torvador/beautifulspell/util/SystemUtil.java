/*
 * Package-manager and display helpers; isInstalled backs the WeChat check and other install checks
 * in this package.
 */
package com.torvador.beautifulspell.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.torvador.beautifulspell.base.App;

public class SystemUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5
        // gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** @return the versionName of the app, "" when it has none */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** @return whether WeChat (com.tencent.mm) is installed */
    public static boolean isWechatAvilible() {
        return isInstalled(App.mAppContext, "com.tencent.mm");
    }

    static boolean isInstalled(Context context, String packageName) {
        // Looks the package up by name with no flags; NameNotFoundException means the package is
        // not installed.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
