package com.torvador.beautifulspell.base;

/**
 * Pager page that loads once: onFragmentFirstVisible() runs the first time the page is visible
 * with its view created, before lazyLoad().
 */
public abstract class ViewPagerFragment extends BaseLazyFragment {
    private boolean mFirstVisibleDone;

    @Override
    void dispatchVisible() {
        if (!mFirstVisibleDone) {
            mFirstVisibleDone = true;
            onFragmentFirstVisible();
        }
        super.dispatchVisible();
    }

    protected void onFragmentFirstVisible() {
    }
}
