// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseQuickAdapter: one row layout per item, an
// optional header row, an empty view shown while there is no data, a load-more footer, and row and
// child clicks reported with data indexes (header excluded).
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int TYPE_DATA = 0;
    private static final int TYPE_HEADER = 0x111;
    private static final int TYPE_FOOTER = 0x222;
    private static final int TYPE_EMPTY = 0x555;

    /** The RecyclerView's context, set before the first convert. */
    protected Context mContext;
    private final int layoutResId;
    private List<T> data;
    private LinearLayout headerLayout;
    private View emptyView;
    private LoadMoreView loadMoreView;
    private boolean loadMoreEnable;
    private RequestLoadMoreListener loadMoreListener;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private RecyclerView recyclerView;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // The given list is copied, so later changes to the caller's list never reach the adapter;
        // BaseQuickAdapter itself keeps the list it is given, here and in setNewData.
        this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    /** The item at a data index, or null outside the data. */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** Replaces the data (a copy of it; null means none) and makes load-more ready to ask again. */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
        if (loadMoreListener != null && loadMoreView != null) {
            loadMoreEnable = true;
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int oldSize = data.size();
        data.addAll(newData);
        if (oldSize == 0) {
            notifyDataSetChanged(); // the empty view (if any) gives way to the rows
        } else {
            notifyItemRangeInserted(headerCount() + oldSize, newData.size());
        }
    }

    /** Returns the header's index among the headers. */
    public int addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        if (headerLayout.getChildCount() == 1) {
            notifyDataSetChanged();
        }
        return headerLayout.getChildCount() - 1;
    }

    /** The view shown, alone, while there is no data. */
    public void setEmptyView(int layoutResId, ViewGroup viewGroup) {
        emptyView = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false);
        notifyDataSetChanged();
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    /** Turns load-more on: the footer asks this listener for the next page. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        int before = loadMoreCount();
        loadMoreListener = listener;
        loadMoreEnable = true;
        if (loadMoreView != null) {
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        if (before == 0 && loadMoreCount() == 1) {
            notifyItemInserted(footerPosition());
        }
    }

    /** Shows or hides the load-more footer. */
    public void setEnableLoadMore(boolean enable) {
        int before = loadMoreCount();
        loadMoreEnable = enable;
        int after = loadMoreCount();
        if (before == 1 && after == 0) {
            notifyItemRemoved(footerPosition());
        } else if (before == 0 && after == 1) {
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
            notifyItemInserted(footerPosition());
        }
    }

    /** A page arrived: the footer may ask again once it is shown. */
    public void loadMoreComplete() {
        setFooterStatus(LoadMoreView.STATUS_DEFAULT);
    }

    /** No more pages: the footer shows its end view and asks no more until setNewData. */
    public void loadMoreEnd() {
        setFooterStatus(LoadMoreView.STATUS_END);
    }

    private void setFooterStatus(int status) {
        if (loadMoreCount() == 0) {
            return;
        }
        loadMoreView.setLoadMoreStatus(status);
        notifyItemChanged(footerPosition());
    }

    public void disableLoadMoreIfNotFullPage() {
        disableLoadMoreIfNotFullPage(recyclerView);
    }

    /** Turns load-more off, and back on after the next layout only if the rows overflow the list. */
    public void disableLoadMoreIfNotFullPage(RecyclerView recyclerView) {
        setEnableLoadMore(false);
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.postDelayed(() -> {
            if (manager.findFirstCompletelyVisibleItemPosition() != 0
                    || manager.findLastCompletelyVisibleItemPosition() + 1 != getItemCount()) {
                setEnableLoadMore(true);
            }
        }, 50);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public final OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    void dispatchChildClick(View view, int layoutPosition) {
        if (onItemChildClickListener != null) {
            onItemChildClickListener.onItemChildClick(this, view, layoutPosition - headerCount());
        }
    }

    private boolean emptyShown() {
        return emptyView != null && data.isEmpty();
    }

    private int headerCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int loadMoreCount() {
        return loadMoreListener != null && loadMoreEnable && loadMoreView != null && !data.isEmpty() ? 1 : 0;
    }

    private int footerPosition() {
        return headerCount() + data.size();
    }

    @Override
    public int getItemCount() {
        return emptyShown() ? 1 : headerCount() + data.size() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (emptyShown()) {
            return TYPE_EMPTY;
        }
        int index = position - headerCount();
        return index < 0 ? TYPE_HEADER : index < data.size() ? TYPE_DATA : TYPE_FOOTER;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == TYPE_HEADER) {
            view = detached(headerLayout);
        } else if (viewType == TYPE_EMPTY) {
            view = detached(emptyView);
        } else {
            int layout = viewType == TYPE_FOOTER ? loadMoreView.getLayoutId() : layoutResId;
            view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        }
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (viewType == TYPE_DATA) {
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(this, v, holder.getLayoutPosition() - headerCount());
                }
            });
        }
        return holder;
    }

    private static View detached(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_DATA) {
            convert(holder, data.get(position - headerCount()));
        } else if (type == TYPE_FOOTER) {
            // The footer came into view: ask for the next page once.
            boolean ask = loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_DEFAULT;
            if (ask) {
                loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
            }
            loadMoreView.convert(holder);
            if (ask) {
                RequestLoadMoreListener listener = loadMoreListener;
                recyclerView.post(listener::onLoadMoreRequested);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
