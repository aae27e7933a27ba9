package com.torvador.beautifulspell.util;

import android.content.Context;

import com.torvador.beautifulspell.base.App;

/**
 * Looks up resource IDs by name at runtime with getIdentifier, inside this app's package. A name
 * with no resource of that type returns 0. Callers pass names as strings, so a renamed resource
 * shows up as a silent 0 rather than a compile error.
 */
public class CPResourceUtil {

    /**
     * On the first lookup this is filled with the app context if still null. A context assigned
     * earlier is used instead, and its package name decides where names resolve.
     */
    public static Context paramContext;

    public static int getLayoutId(String paramString) {
        if (CPResourceUtil.paramContext == null) {
            CPResourceUtil.paramContext = App.Companion.getAppContext();
        }
        // The type string must match the resource type exactly ("layout", "string", "drawable" and
        // so on), otherwise the result is 0. The same rule applies to every getter below.
        int i = CPResourceUtil.paramContext.getResources().getIdentifier(paramString, "layout", CPResourceUtil.paramContext.getPackageName());
        return i;
    }

    public static int getStringId(String paramString) {
        if (CPResourceUtil.paramContext == null) {
            CPResourceUtil.paramContext = App.Companion.getAppContext();
        }
        int i = CPResourceUtil.paramContext.getResources().getIdentifier(paramString, "string", CPResourceUtil.paramContext.getPackageName());
        return i;
    }

    public static int getDrawableId(String paramString) {
        if (CPResourceUtil.paramContext == null) {
            CPResourceUtil.paramContext = App.Companion.getAppContext();
        }
        int i = CPResourceUtil.paramContext.getResources().getIdentifier(paramString, "drawable", CPResourceUtil.paramContext.getPackageName());
        return i;
    }

    public static int getStyleId(String paramString) {
        if (CPResourceUtil.paramContext == null) {
            CPResourceUtil.paramContext = App.Companion.getAppContext();
        }
        int i = CPResourceUtil.paramContext.getResources().getIdentifier(paramString, "style", CPResourceUtil.paramContext.getPackageName());
        return i;
    }

    public static int getId(String paramString) {
        if (CPResourceUtil.paramContext == null) {
            CPResourceUtil.paramContext = App.Companion.getAppContext();
        }
        int i = CPResourceUtil.paramContext.getResources().getIdentifier(paramString, "id", CPResourceUtil.paramContext.getPackageName());
        return i;
    }

    public static int getColorId(String paramString) {
        if (CPResourceUtil.paramContext == null) {
            CPResourceUtil.paramContext = App.Companion.getAppContext();
        }
        int i = CPResourceUtil.paramContext.getResources().getIdentifier(paramString, "color", CPResourceUtil.paramContext.getPackageName());
        return i;
    }

    public static int getArrayId(String paramString) {
        if (CPResourceUtil.paramContext == null) {
            CPResourceUtil.paramContext = App.Companion.getAppContext();
        }
        int i = CPResourceUtil.paramContext.getResources().getIdentifier(paramString, "array", CPResourceUtil.paramContext.getPackageName());
        return i;
    }

    public static int getRawId(String paramString) {
        if (CPResourceUtil.paramContext == null) {
            CPResourceUtil.paramContext = App.Companion.getAppContext();
        }
        int i = CPResourceUtil.paramContext.getResources().getIdentifier(paramString, "raw", CPResourceUtil.paramContext.getPackageName());
        return i;
    }

    public static int getDimenId(String paramString) {
        if (CPResourceUtil.paramContext == null) {
            CPResourceUtil.paramContext = App.Companion.getAppContext();
        }
        int i = CPResourceUtil.paramContext.getResources().getIdentifier(paramString, "dimen", CPResourceUtil.paramContext.getPackageName());
        return i;
    }

    public static int getAnimId(String paramString) {
        if (CPResourceUtil.paramContext == null) {
            CPResourceUtil.paramContext = App.Companion.getAppContext();
        }
        int i = CPResourceUtil.paramContext.getResources().getIdentifier(paramString, "anim", CPResourceUtil.paramContext.getPackageName());
        return i;
    }
}
