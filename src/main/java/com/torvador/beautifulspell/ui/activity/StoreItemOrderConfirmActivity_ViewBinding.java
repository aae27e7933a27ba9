package com.torvador.beautifulspell.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds three views of StoreItemOrderConfirmActivity to one onViewClicked(View), which tells them
 * apart by v.getId().
 */
public final class StoreItemOrderConfirmActivity_ViewBinding implements Unbinder {
    private StoreItemOrderConfirmActivity target;

    private View view2131230957;

    private View view2131230961;

    private View view2131231222;

    public StoreItemOrderConfirmActivity_ViewBinding(StoreItemOrderConfirmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StoreItemOrderConfirmActivity_ViewBinding(
            final StoreItemOrderConfirmActivity target, View source) {
        this.target = target;

        View view;
        // All three IDs are literal and required. If one is missing from the decor view,
        // construction throws, and listeners set before it stay attached.
        view = Utils.findRequiredView(source, 2131230957, "method 'onViewClicked'");
        view2131230957 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131230961, "method 'onViewClicked'");
        view2131230961 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131231222, "method 'onViewClicked'");
        view2131231222 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws here instead of reaching the nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listeners ends their hold on the target activity.
        view2131230957.setOnClickListener(null);
        view2131230957 = null;
        view2131230961.setOnClickListener(null);
        view2131230961 = null;
        view2131231222.setOnClickListener(null);
        view2131231222 = null;
    }
}
