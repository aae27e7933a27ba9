/*
 * Turns a resource name into its integer id at runtime, with one method per resource type, by
 * calling Resources.getIdentifier in the package of a shared static context. That context is
 * filled lazily from the application context on the first call of any method and reused
 * afterwards. Because the field is public, a caller can set another context first, and its
 * resources and package name then decide every lookup. A name with no match yields 0.
 */
package com.torvador.beautifulspell.util;

import android.content.Context;

import com.torvador.beautifulspell.base.App;

public class CPResourceUtil {

    /**
     * Shared by all lookups; it stays null until the first call fills it or a caller assigns it.
     */
    public static Context paramContext;

    public static int getLayoutId(String name) {
        // The same lazy check appears in every method, so any of them can be the first call.
        if (CPResourceUtil.paramContext == null) {
            CPResourceUtil.paramContext = App.Companion.getAppContext();
        }
        // For example, getLayoutId("main") asks for type "layout" named "main" in this package and
        // returns 0 if no such layout exists.
        return CPResourceUtil.paramContext.getResources().getIdentifier(name, "layout", CPResourceUtil.paramContext.getPackageName());
    }

    public static int getStringId(String name) {
        if (CPResourceUtil.paramContext == null) {
            CPResourceUtil.paramContext = App.Companion.getAppContext();
        }
        return CPResourceUtil.paramContext.getResources().getIdentifier(name, "string", CPResourceUtil.paramContext.getPackageName());
    }

    public static int getDrawableId(String name) {
        if (CPResourceUtil.paramContext == null) {
            CPResourceUtil.paramContext = App.Companion.getAppContext();
        }
        return CPResourceUtil.paramContext.getResources().getIdentifier(name, "drawable", CPResourceUtil.paramContext.getPackageName());
    }

    public static int getStyleId(String name) {
        if (CPResourceUtil.paramContext == null) {
            CPResourceUtil.paramContext = App.Companion.getAppContext();
        }
        // Styles are looked up under type "style", so callers pass the style name without any
        // prefix.
        return CPResourceUtil.paramContext.getResources().getIdentifier(name, "style", CPResourceUtil.paramContext.getPackageName());
    }

    public static int getId(String name) {
        if (CPResourceUtil.paramContext == null) {
            CPResourceUtil.paramContext = App.Companion.getAppContext();
        }
        return CPResourceUtil.paramContext.getResources().getIdentifier(name, "id", CPResourceUtil.paramContext.getPackageName());
    }

    public static int getColorId(String name) {
        if (CPResourceUtil.paramContext == null) {
            CPResourceUtil.paramContext = App.Companion.getAppContext();
        }
        return CPResourceUtil.paramContext.getResources().getIdentifier(name, "color", CPResourceUtil.paramContext.getPackageName());
    }

    public static int getArrayId(String name) {
        if (CPResourceUtil.paramContext == null) {
            CPResourceUtil.paramContext = App.Companion.getAppContext();
        }
        return CPResourceUtil.paramContext.getResources().getIdentifier(name, "array", CPResourceUtil.paramContext.getPackageName());
    }

    public static int getRawId(String name) {
        if (CPResourceUtil.paramContext == null) {
            CPResourceUtil.paramContext = App.Companion.getAppContext();
        }
        // Raw resources are files kept as they are; the returned id is what
        // Resources.openRawResource expects.
        return CPResourceUtil.paramContext.getResources().getIdentifier(name, "raw", CPResourceUtil.paramContext.getPackageName());
    }

    public static int getDimenId(String name) {
        if (CPResourceUtil.paramContext == null) {
            CPResourceUtil.paramContext = App.Companion.getAppContext();
        }
        return CPResourceUtil.paramContext.getResources().getIdentifier(name, "dimen", CPResourceUtil.paramContext.getPackageName());
    }

    public static int getAnimId(String name) {
        if (CPResourceUtil.paramContext == null) {
            CPResourceUtil.paramContext = App.Companion.getAppContext();
        }
        // An unknown name returns 0, which callers should check before passing the id on.
        return CPResourceUtil.paramContext.getResources().getIdentifier(name, "anim", CPResourceUtil.paramContext.getPackageName());
    }
}
