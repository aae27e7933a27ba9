package com.torvador.beautifulspell.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.torvador.beautifulspell.R;

/**
 * Request loading dialog shown by VDialog.showLoadingDialog; setDialogLayout must come before setTipContent.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setDialogLayout(int layoutResId) {
        setContentView(layoutResId);
    }

    public void setDialogCanceable(boolean cancelable) {
        setCancelable(cancelable);
    }

    /**
     * Replaces the default tip of layout_commom_loading.
     */
    public void setTipContent(String tip) {
        TextView tvTip = findViewById(R.id.tv_tip_loading);
        tvTip.setText(tip);
    }
}
