/*
 * Binds the receive-address, submit and re-pay views of StoreItemOrderConfirmActivity so that a
 * click on each reaches onViewClicked(View) with the clicked view. unbind detaches all three. The
 * views are looked up under a root, kept in fields, and released in the same order. unbind is
 * valid once per binding.
 */
package com.torvador.beautifulspell.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvador.beautifulspell.R;

public final class StoreItemOrderConfirmActivity_ViewBinding implements Unbinder {
    private StoreItemOrderConfirmActivity target;

    private View viewTvReceiveAddressStoreItemOderConfirm;

    private View viewTvSubmitStoreItemOderConfirm;

    private View viewTvRePayStoreItemOderConfirm;

    /**
     * Roots the lookup at the decor view, so it assumes the activity's content view is already
     * set.
     */
    public StoreItemOrderConfirmActivity_ViewBinding(StoreItemOrderConfirmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StoreItemOrderConfirmActivity_ViewBinding(
            final StoreItemOrderConfirmActivity target, View source) {
        this.target = target;

        View view;
        // All three IDs are required. If one is missing from the decor view,
        // construction throws, and listeners set before it stay attached.
        view = Utils.findRequiredView(source, R.id.tvReceiveAddressStoreItemOderConfirm, "method 'onViewClicked'");
        viewTvReceiveAddressStoreItemOderConfirm = view;
        // The listener captures the constructor's target parameter, so it keeps calling the
        // activity until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSubmitStoreItemOderConfirm, "method 'onViewClicked'");
        viewTvSubmitStoreItemOderConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRePayStoreItemOderConfirm, "method 'onViewClicked'");
        viewTvRePayStoreItemOderConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            // The re-pay view goes to the same handler as submit; which action runs depends only
            // on how onViewClicked reads v.
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws here before touching the views, whose fields are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewTvReceiveAddressStoreItemOderConfirm.setOnClickListener(null);
        viewTvReceiveAddressStoreItemOderConfirm = null;
        viewTvSubmitStoreItemOderConfirm.setOnClickListener(null);
        viewTvSubmitStoreItemOderConfirm = null;
        viewTvRePayStoreItemOderConfirm.setOnClickListener(null);
        viewTvRePayStoreItemOderConfirm = null;
    }
}
