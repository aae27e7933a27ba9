package com.torvador.beautifulspell.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvador.beautifulspell.base.App;

/**
 * App preferences (file "beautifulspell_sp"). Every caller reads with a String default, so values
 * are stored as their toString(); a null value removes the key.
 */
public class SPUtils {
    private static final String FILE_NAME = "beautifulspell_sp";

    private static SharedPreferences sp() {
        return App.mAppContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /** @return the stored String, or defaultValue (as text) when the key is absent */
    public static Object getParam(String key, Object defaultValue) {
        return sp().getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
