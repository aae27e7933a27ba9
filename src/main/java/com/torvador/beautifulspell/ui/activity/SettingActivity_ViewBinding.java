/*
 * Connects three rows of SettingActivity's layout to the activity's onViewClicked(View) and undoes
 * that on unbind. The constructor finds each view, keeps it in a field and gives it a debouncing
 * listener. unbind() clears the target first, then detaches each listener and drops each view, so
 * it pairs with exactly one construction.
 */
package com.torvador.beautifulspell.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvador.beautifulspell.R;

/**
 * Binds the agreement, privacy and logout rows of SettingActivity to one onViewClicked(View); the
 * three share one debounce.
 */
public final class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View viewUserAgreement;

    private View viewPrivacyProtocol;

    private View viewUserLogout;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups: construction throws if the layout lacks one of these IDs.
        view = Utils.findRequiredView(source, R.id.tv_user_agreement_setting, "method 'onViewClicked'");
        viewUserAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view itself, so the single handler tells the three rows apart
                // by view ID.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_protocol_setting, "method 'onViewClicked'");
        viewPrivacyProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_logout_setting, "method 'onViewClicked'");
        viewUserLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Fails on a repeat call, since the view fields are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Detaching the listeners drops the anonymous listeners, which hold the activity, from the
        // views.
        viewUserAgreement.setOnClickListener(null);
        viewUserAgreement = null;
        viewPrivacyProtocol.setOnClickListener(null);
        viewPrivacyProtocol = null;
        viewUserLogout.setOnClickListener(null);
        viewUserLogout = null;
    }
}
