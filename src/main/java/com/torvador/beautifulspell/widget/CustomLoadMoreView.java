package com.torvador.beautifulspell.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.torvador.beautifulspell.R;

/**
 * Load-more footer of the goods lists: loading row, "tap to retry" and "no more" from layout_load_more.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.layout_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.ll_loading_load_more;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.tv_load_fail_load_more;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.tv_load_end_load_more;
    }
}
