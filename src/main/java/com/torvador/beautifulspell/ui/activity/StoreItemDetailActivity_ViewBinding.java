package com.torvador.beautifulspell.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvador.beautifulspell.R;

/**
 * Sends clicks from twelve views of StoreItemDetailActivity to one onViewClicked(View), which has
 * to tell them apart by the clicked view's ID.
 */
public final class StoreItemDetailActivity_ViewBinding implements Unbinder {
    private StoreItemDetailActivity target;

    private View view2131230893;

    private View view2131230899;

    private View view2131230904;

    private View view2131230902;

    private View view2131231212;

    private View view2131231208;

    private View view2131230958;

    private View view2131231199;

    private View view2131230955;

    private View view2131231196;

    private View view2131230964;

    private View view2131230965;

    public StoreItemDetailActivity_ViewBinding(StoreItemDetailActivity target) {
        // The decor view is the search root, so each ID may sit anywhere in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public StoreItemDetailActivity_ViewBinding(final StoreItemDetailActivity target,
            View source) {
        this.target = target;

        View view;
        // Every lookup here is required. A missing ID throws during construction, and the views
        // after it get no listener.
        view = Utils.findRequiredView(source, R.id.imgBackHomeStoreItemDetail, "method 'onViewClicked'");
        view2131230893 = view;
        // DebouncingOnClickListener drops a click on any debounced view that arrives before the
        // re-enable posted by the previous click has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // v is the clicked view, passed on so the handler can branch on v.getId().
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgContactServiceStoreItemDetail, "method 'onViewClicked'");
        view2131230899 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Literal IDs are matched as-is against the views in source, so each must equal the
        // current resource ID.
        view = Utils.findRequiredView(source, 2131230904, "method 'onViewClicked'");
        view2131230904 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131230902, "method 'onViewClicked'");
        view2131230902 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131231212, "method 'onViewClicked'");
        view2131231212 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131231208, "method 'onViewClicked'");
        view2131231208 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llHospitalAddressStoreItemDetail, "method 'onViewClicked'");
        view2131230958 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131231199, "method 'onViewClicked'");
        view2131231199 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131230955, "method 'onViewClicked'");
        view2131230955 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131231196, "method 'onViewClicked'");
        view2131231196 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llTopDetailStoreItemDetail, "method 'onViewClicked'");
        view2131230964 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llTopGoodsStoreItemDetail, "method 'onViewClicked'");
        view2131230965 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Rejects a second unbind(); by then the view fields are null and the calls below would
        // throw NullPointerException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener drops its reference to the target activity, and nulling the field
        // releases the view.
        view2131230893.setOnClickListener(null);
        view2131230893 = null;
        view2131230899.setOnClickListener(null);
        view2131230899 = null;
        view2131230904.setOnClickListener(null);
        view2131230904 = null;
        view2131230902.setOnClickListener(null);
        view2131230902 = null;
        view2131231212.setOnClickListener(null);
        view2131231212 = null;
        view2131231208.setOnClickListener(null);
        view2131231208 = null;
        view2131230958.setOnClickListener(null);
        view2131230958 = null;
        view2131231199.setOnClickListener(null);
        view2131231199 = null;
        view2131230955.setOnClickListener(null);
        view2131230955 = null;
        view2131231196.setOnClickListener(null);
        view2131231196 = null;
        view2131230964.setOnClickListener(null);
        view2131230964 = null;
        view2131230965.setOnClickListener(null);
        view2131230965 = null;
    }
}
