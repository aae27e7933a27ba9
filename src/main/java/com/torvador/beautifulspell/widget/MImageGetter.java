package com.torvador.beautifulspell.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Html image getter for the goods detail text: each &lt;img&gt; starts empty, is loaded with Glide,
 * scaled to the TextView's content width and then shown by re-setting the text. Once every image
 * has loaded or failed, the callback runs on the main thread (also when the html has no image).
 */
public class MImageGetter implements Html.ImageGetter {

    public interface ImageGeetterCallBack {
        void processImageSuccess();
    }

    private final TextView mTextView;
    private final Context mContext;
    private final ImageGeetterCallBack mCallBack;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private int mPending;
    private boolean mParsed;
    private boolean mNotified;

    public MImageGetter(TextView textView, Context context, ImageGeetterCallBack callBack) {
        mTextView = textView;
        mContext = context;
        mCallBack = callBack;
        // Html.fromHtml runs right after this on the same thread, so this runs once every
        // getDrawable call has been made.
        mMainHandler.post(() -> {
            mParsed = true;
            checkAllDone();
        });
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable drawable = new LevelListDrawable();
        drawable.setBounds(0, 0, 0, 0);
        mPending++;
        Glide.with(mContext).load(source).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                int width = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
                if (width <= 0) {
                    width = mContext.getResources().getDisplayMetrics().widthPixels;
                }
                int intrinsicWidth = Math.max(resource.getIntrinsicWidth(), 1);
                int height = (int) ((long) width * resource.getIntrinsicHeight() / intrinsicWidth);
                drawable.addLevel(1, 1, resource);
                drawable.setBounds(0, 0, width, height);
                drawable.setLevel(1);
                // Re-setting the text lays it out again with the new image size.
                mTextView.setText(mTextView.getText());
                imageDone();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                imageDone();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return drawable;
    }

    private void imageDone() {
        mPending--;
        checkAllDone();
    }

    private void checkAllDone() {
        if (mParsed && mPending == 0 && !mNotified) {
            mNotified = true;
            mCallBack.processImageSuccess();
        }
    }
}
