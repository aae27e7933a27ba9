// Stand-in for ConvenientBanner 2.1 Holder: the view of one banner page, filled from its data item.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Holder<T> extends RecyclerView.ViewHolder {
    public Holder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    /** Finds the page's views (called from the constructor). */
    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
