// Stand-in for Umeng share's UMImage: an image to share, from a file or a resource.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {
    public CompressStyle compressStyle = CompressStyle.SCALE;
    /** Format of the compressed image (WeChat only). */
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private final Object source;

    public UMImage(Context context, File file) {
        source = file;
    }

    public UMImage(Context context, int resId) {
        source = "resource 0x" + Integer.toHexString(resId);
    }

    @Override
    public String toString() {
        return "image " + source;
    }

    /** SCALE shrinks the picture, QUALITY lowers its quality. */
    public enum CompressStyle {
        SCALE, QUALITY
    }
}
