package com.torvador.beautifulspell.base;

import android.view.View;

/**
 * Pager page under a scrolling header: the container follows getScrollableView().
 */
public abstract class HeaderViewPagerFragment extends ViewPagerFragment {

    public abstract View getScrollableView();
}
