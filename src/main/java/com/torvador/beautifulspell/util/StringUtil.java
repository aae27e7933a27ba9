package com.torvador.beautifulspell.util;

import android.os.Build;
import android.text.TextUtils;

import com.torvador.beautifulspell.base.App;

import java.util.List;

public class StringUtil {

    /** Joins the parts in list order with "、", e.g. doctor names after the "医生：" label. */
    public static String concatSpec(List<String> parts) {
        return TextUtils.join("、", parts);
    }

    /** Device and app build info, appended to a crash stack trace in the log. */
    public static String getBuildString() {
        return "\r\nApp version: " + SystemUtil.getAppVersion(App.mAppContext)
                + "\r\nAndroid: " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")"
                + "\r\nDevice: " + Build.MANUFACTURER + " " + Build.BRAND + " " + Build.MODEL
                + "\r\nBuild: " + Build.DISPLAY + "\r\n";
    }

    /** @return the number in s, or 0 when s is null or not a number */
    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Cuts s to at most max characters, the last one "…" when text was dropped. */
    public static String subMaxString(String s, int max) {
        if (s == null || s.length() <= max) {
            return s;
        }
        return s.substring(0, max - 1) + "…";
    }
}
