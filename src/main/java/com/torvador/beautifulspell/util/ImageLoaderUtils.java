package com.torvador.beautifulspell.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torvador.beautifulspell.R;

/** Image loading through Glide. */
public class ImageLoaderUtils {

    /** Centre-cropped image with the placeholder while loading and on failure. */
    public static void display(Context context, ImageView imageView, String url) {
        load(context, imageView, url, new RequestOptions().centerCrop()
                .placeholder(R.drawable.icon_placeholder).error(R.drawable.icon_placeholder));
    }

    /** Round avatar, the default avatar while loading and on failure. */
    public static void displayHead(Context context, ImageView imageView, String url) {
        load(context, imageView, url, new RequestOptions().circleCrop()
                .placeholder(R.mipmap.icon_default_avatar).error(R.mipmap.icon_default_avatar));
    }

    /** Small square image (tag icon) with 4dp rounded corners. */
    public static void displaySquarePlaceCorner(Context context, ImageView imageView, String url) {
        load(context, imageView, url, corner(context, 4));
    }

    /** Wide image (banner) with 8dp rounded corners. */
    public static void displayRectanglePlaceCorner(Context context, ImageView imageView, String url) {
        load(context, imageView, url, corner(context, 8));
    }

    /** The image as it is: no cropping, no placeholder. */
    public static void displayNoCenterCropNoPlaceHolder(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Downloads url as a bitmap; cb gets it on the main thread, only when the download succeeds.
     * Call on the main thread.
     */
    public static void displayDownLoadImage(final Context context, String url, final ImageDownSuccessCallBack cb) {
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                cb.downLoadSuccess(new BitmapDrawable(context.getResources(), resource));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private static RequestOptions corner(Context context, int dp) {
        return new RequestOptions().transform(new CenterCrop(), new RoundedCorners(SystemUtil.dip2px(context, dp)))
                .placeholder(R.drawable.icon_placeholder).error(R.drawable.icon_placeholder);
    }

    private static void load(Context context, ImageView imageView, String url, RequestOptions options) {
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public interface ImageDownSuccessCallBack {
        void downLoadSuccess(BitmapDrawable drawable);
    }
}
