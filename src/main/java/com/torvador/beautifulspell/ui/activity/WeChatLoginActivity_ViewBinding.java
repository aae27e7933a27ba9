/*
 * Connects the login container and the user-protocol tip of WeChatLoginActivity to one
 * onViewClicked(View) handler. It removes both listeners on unbind, in the same order as the views
 * were found.
 */
package com.torvador.beautifulspell.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvador.beautifulspell.R;

public final class WeChatLoginActivity_ViewBinding implements Unbinder {
    private WeChatLoginActivity target;

    private View viewLlLoginWechatLogin;

    private View viewTvUserProtocolTipWechatLogin;

    /**
     * Needs the activity's layout already set, since both IDs are searched under its decor view
     * and a missing one throws.
     */
    public WeChatLoginActivity_ViewBinding(WeChatLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WeChatLoginActivity_ViewBinding(final WeChatLoginActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_login_wechat_login, "method 'onViewClicked'");
        viewLlLoginWechatLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both views land here with themselves as v, so the activity separates a login tap
                // from a protocol tap by that argument.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_protocol_tip_wechat_login, "method 'onViewClicked'");
        viewTvUserProtocolTipWechatLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners matters because each holds the activity through the captured
        // constructor parameter, which nulling target does not clear.
        viewLlLoginWechatLogin.setOnClickListener(null);
        viewLlLoginWechatLogin = null;
        viewTvUserProtocolTipWechatLogin.setOnClickListener(null);
        viewTvUserProtocolTipWechatLogin = null;
    }
}
