/*
 * Passes each scroll-position change of a ScrollView to at most one listener, after the base class
 * has handled it.
 */
package com.torvador.beautifulspell.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** ScrollView that reports each scroll change to its ScrollViewListener (title bar fading). */
public class GradationScrollView extends ScrollView {
    private ScrollViewListener mListener;

    public GradationScrollView(Context context) {
        super(context);
    }

    public GradationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The base class runs first, so the listener sees the already-applied x and y.
        super.onScrollChanged(x, y, oldx, oldy);
        // While no listener is set, changes are ignored; setting null removes the current one.
        if (mListener != null) {
            mListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
