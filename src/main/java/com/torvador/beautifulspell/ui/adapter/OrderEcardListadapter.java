/*
 * Lists the e-cards of an order with title and code, showing a copy button only when the item's
 * copy flag is 1. Tapping the button puts that code on the clipboard and shows a short toast.
 */
package com.torvador.beautifulspell.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvador.beautifulspell.R;
import com.torvador.beautifulspell.http.message.result.OrderDetailResult;
import com.torvador.beautifulspell.util.ToastUitl;

import java.util.List;

public class OrderEcardListadapter extends BaseQuickAdapter<OrderDetailResult.EcardBean, BaseViewHolder> {

    public OrderEcardListadapter(List<OrderDetailResult.EcardBean> data) {
        super(R.layout.item_ecard_order_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailResult.EcardBean item) {
        helper.setText(R.id.tv_name_ecard_order_detail, item.getTitle())
                .setText(R.id.tv_code_ecard_order_detail, item.getCode());
        // Any value other than 1, such as 0 or 2, hides the button.
        if (item.getCopy()==1){
            helper.setVisible(R.id.tv_copy_ecard_order_detail,true);
        }else {
            helper.setVisible(R.id.tv_copy_ecard_order_detail,false);
        }
        AppCompatTextView tvCopy = helper.getView(R.id.tv_copy_ecard_order_detail);
        // A new listener replaces the old one on each bind, so a recycled row copies the code of
        // the item it now shows. The listener is set even when the button is hidden.
        tvCopy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String code = item.getCode();
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                // The clip is plain text labelled "text" and replaces whatever the clipboard held.
                cm.setPrimaryClip(ClipData.newPlainText("text",code));

                ToastUitl.showShort("复制成功");
            }
        });


    }
}
