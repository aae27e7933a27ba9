package com.torvador.beautifulspell.util;

import android.content.Context;

import com.torvador.beautifulspell.base.App;

import java.io.File;

public class WiCacheTools {

    /**
     * @return the app's cache directory (external when available), created if needed, without a
     * trailing "/"
     */
    public static String getCacheRootPath() {
        Context context = App.mAppContext;
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
