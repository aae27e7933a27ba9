package com.torvador.beautifulspell.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torvador.beautifulspell.R;

/**
 * Title bar of BaseAbstractActivity: back icon, centred title, optional right text and a bottom
 * divider. The back icon acts as the back key of its activity.
 */
public class BaseToolbar extends FrameLayout {
    private final TextView mTitle;
    private final View mDivider;

    BaseToolbar(final Activity activity, Builder builder) {
        super(activity);
        LayoutInflater.from(activity).inflate(R.layout.layout_base_toolbar, this, true);
        mTitle = findViewById(R.id.tv_title_toolbar);
        mDivider = findViewById(R.id.view_divider_toolbar);
        findViewById(R.id.iv_back_toolbar).setOnClickListener(v -> activity.onBackPressed());
        setTitle(builder.title);
        if (builder.rightText != null) {
            TextView right = findViewById(R.id.tv_right_toolbar);
            right.setText(builder.rightText);
            right.setTextColor(builder.rightColor);
            right.setOnClickListener(builder.rightListener);
            right.setVisibility(VISIBLE);
        }
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void hideBottomDivider() {
        mDivider.setVisibility(GONE);
    }

    /**
     * Filled by the activity in setToolbar(builder); the base builds the toolbar from it.
     */
    public static class Builder {
        private String title;
        private String rightText;
        private int rightColor;
        private View.OnClickListener rightListener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * @param color a color value (not a resource id)
         */
        public Builder addRightText(String text, int color, View.OnClickListener listener) {
            this.rightText = text;
            this.rightColor = color;
            this.rightListener = listener;
            return this;
        }

        BaseToolbar build(Activity activity) {
            return new BaseToolbar(activity, this);
        }
    }
}
