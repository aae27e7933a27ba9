// Stand-in for ChipsLayoutManager 0.3 (com.beloo.widget.chipslayoutmanager): chips laid out left to
// right in rows that wrap, centred vertically in each row; handed on to flexbox's FlexboxLayoutManager.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

public class ChipsLayoutManager extends FlexboxLayoutManager {
    private final boolean scrollingEnabled;

    private ChipsLayoutManager(Context context, boolean scrollingEnabled) {
        super(context, FlexDirection.ROW, FlexWrap.WRAP);
        setAlignItems(AlignItems.CENTER);
        this.scrollingEnabled = scrollingEnabled;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** With scrolling disabled the list never scrolls itself (its parent does). */
    @Override
    public boolean canScrollVertically() {
        return scrollingEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollingEnabled && super.canScrollHorizontally();
    }

    public static class Builder {
        private final Context context;
        private boolean scrollingEnabled = true;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setScrollingEnabled(boolean scrollingEnabled) {
            this.scrollingEnabled = scrollingEnabled;
            return this;
        }

        public ChipsLayoutManager build() {
            return new ChipsLayoutManager(context, scrollingEnabled);
        }
    }
}
