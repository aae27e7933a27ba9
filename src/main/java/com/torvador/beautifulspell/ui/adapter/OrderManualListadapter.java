/*
 * Shows each text line of an order's instructions as a row and hides the divider under the last
 * row, so the list ends without a trailing line.
 */
package com.torvador.beautifulspell.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvador.beautifulspell.R;
import com.torvador.beautifulspell.http.message.result.OrderDetailResult;

import java.util.List;

/**
 * 说明文字
 */
public class OrderManualListadapter extends BaseQuickAdapter<OrderDetailResult.TplBean.ContentBean, BaseViewHolder> {
    public OrderManualListadapter(List<OrderDetailResult.TplBean.ContentBean> data) {
        super(R.layout.item_manual, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailResult.TplBean.ContentBean item) {
        helper.setText(R.id.tv_content_manual, item.getText());
        // With one item, that row is both first and last, so no divider appears at all.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            helper.setVisible(R.id.view_bottom_line_manual, false);
        } else {
            helper.setVisible(R.id.view_bottom_line_manual, true);
        }
    }
}
