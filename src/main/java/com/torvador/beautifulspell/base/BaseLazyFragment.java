package com.torvador.beautifulspell.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torvador.beautifulspell.R;

import butterknife.ButterKnife;

/**
 * Fragment base: the root is the layout of getLayoutResource() under a loading overlay, which shows
 * until showSuccessView(). lazyLoad() runs each time the fragment becomes visible while its view
 * exists: from setUserVisibleHint(true) in a pager (legacy FragmentPagerAdapter behaviour), or
 * right after initView() when it is already visible (current page, or added without a pager).
 */
public abstract class BaseLazyFragment extends Fragment {
    protected Context mContext;
    private View mLoadingView;
    private boolean mViewCreated;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /** @return a layout resource id (or a ready View) */
    protected abstract Object getLayoutResource();

    /** Called from onViewCreated, after ButterKnife.bind(this, view). */
    protected abstract void initView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        Object layout = getLayoutResource();
        root.addView(layout instanceof View ? (View) layout : inflater.inflate((Integer) layout, root, false));
        mLoadingView = inflater.inflate(R.layout.layout_loading_view, root, false);
        root.addView(mLoadingView);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
        mViewCreated = true;
        if (getUserVisibleHint()) {
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mViewCreated) {
            dispatchVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewCreated = false;
    }

    void dispatchVisible() {
        lazyLoad();
    }

    /** Loads the data of a visible fragment; its view exists. */
    protected void lazyLoad() {
    }

    public void showLoadingView() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void showSuccessView() {
        mLoadingView.setVisibility(View.GONE);
    }
}
