package com.torvador.beautifulspell.base;

/**
 * Pager page that loads once per view: onFragmentFirstVisible() runs the first time the page is
 * visible with its view created (before lazyLoad()), again after the pager re-creates the view.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mFirstVisibleDone = false;
    }

    protected void onFragmentFirstVisible() {
    }
}
