/*
 * Connects the back view of ChoseCityActivity to its no-argument onClick and detaches it on
 * unbind. One constructor looks the view up under a given root, and the other uses the activity's
 * decor view. unbind may be called only once per binding.
 */
package com.torvador.beautifulspell.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvador.beautifulspell.R;

public final class ChoseCityActivity_ViewBinding implements Unbinder {
    private ChoseCityActivity target;

    private View viewIvBack;

    /**
     * Roots the lookup at the decor view, so the layout holding ivBack must already be set on the
     * activity, or findRequiredView throws.
     */
    public ChoseCityActivity_ViewBinding(ChoseCityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChoseCityActivity_ViewBinding(final ChoseCityActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
