/*
 * Shows short toasts through the application context, so callers need no activity at hand.
 */
package com.torvador.beautifulspell.util;

import android.widget.Toast;

import com.torvador.beautifulspell.base.App;

/** Short toasts on the application context. */
public class ToastUitl {

    public static void showShort(CharSequence message) {
        Toast.makeText(App.mAppContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast resolves resId as a string resource.
     */
    public static void showShort(int resId) {
        Toast.makeText(App.mAppContext, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showSavePhotoToast() {
        showShort("图片已保存到相册");
    }
}
