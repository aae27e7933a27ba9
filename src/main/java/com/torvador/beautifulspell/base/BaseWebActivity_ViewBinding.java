package com.torvador.beautifulspell.base;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvador.beautifulspell.R;
import com.torvador.beautifulspell.html5.WiWebView;

/**
 * Assigns the four @BindView fields of BaseWebActivity. Not final: ButterKnife also uses it for
 * subclasses without bindings of their own (BaseActiveWebActivity).
 */
public class BaseWebActivity_ViewBinding implements Unbinder {
    private BaseWebActivity target;

    public BaseWebActivity_ViewBinding(BaseWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseWebActivity_ViewBinding(BaseWebActivity target, View source) {
        this.target = target;

        // Required lookups: construction throws if the layout lacks one of these IDs.
        target.mRelativeLayoutrootView = Utils.findRequiredViewAsType(source, R.id.rl_base_web_root, "field 'mRelativeLayoutrootView'", RelativeLayout.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_base_web, "field 'mSmartRefreshLayout'", SwipeRefreshLayout.class);
        target.mWebviewHtml = Utils.findRequiredViewAsType(source, R.id.webview_baseweb, "field 'mWebviewHtml'", WiWebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_baseweb, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        BaseWebActivity target = this.target;
        // Fails on a repeat call, since the fields are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRelativeLayoutrootView = null;
        target.mSmartRefreshLayout = null;
        target.mWebviewHtml = null;
        target.mProgressBar = null;
    }
}
