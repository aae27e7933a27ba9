/*
 * Fills one row of a logistics timeline per DetailBean. The time string is split at spaces into a
 * date part and a time part, and the content goes under them. The row's position decides its look:
 * row 0 gets a green dot and darker text, every later row a gray dot and gray text. Only the last
 * row hides the line below its dot.
 */
package com.torvador.beautifulspell.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvador.beautifulspell.R;
import com.torvador.beautifulspell.http.message.result.LogisticsInfoResult;

import java.util.List;

public class LogisticsInfoListadapter extends BaseQuickAdapter<LogisticsInfoResult.DetailBean, BaseViewHolder> {
    public LogisticsInfoListadapter(List<LogisticsInfoResult.DetailBean> data) {
        super(R.layout.item_logistics_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsInfoResult.DetailBean item) {
        // Splitting "a b" gives ["a", "b"]. With no space the array has one element and the time
        // view is not set. Two spaces in a row give an empty middle element, which the checks
        // below skip.
        String[] split = item.getTime().split(" ");
        // 日期
        if (!TextUtils.isEmpty(split[0])) {
            helper.setText(R.id.tv_date_logistics_item, split[0]);
        }
        // 时间
        if (split.length > 1 && !TextUtils.isEmpty(split[1])) {
            helper.setText(R.id.tv_time_logistics_item, split[1]);
        }
        // 内容
        helper.setText(R.id.tv_msg_logistics_item, item.getContent());
        // 圆点颜色是否变色
        if (helper.getLayoutPosition() == 0) {
            helper.setBackgroundRes(R.id.view_circle, R.drawable.icon_green_circle);
            helper.setTextColor(R.id.tv_date_logistics_item, mContext.getResources().getColor(R.color.black_nomal));
            helper.setTextColor(R.id.tv_time_logistics_item, mContext.getResources().getColor(R.color.gray_nomal));
            helper.setTextColor(R.id.tv_msg_logistics_item, mContext.getResources().getColor(R.color.black_nomal));

        } else {
            helper.setBackgroundRes(R.id.view_circle, R.drawable.icon_gray_circle);
            helper.setTextColor(R.id.tv_date_logistics_item, mContext.getResources().getColor(R.color.white_gray));
            helper.setTextColor(R.id.tv_time_logistics_item, mContext.getResources().getColor(R.color.white_gray));
            helper.setTextColor(R.id.tv_msg_logistics_item, mContext.getResources().getColor(R.color.white_gray));
        }
        // 底部竖线是否显示
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            helper.setVisible(R.id.view_line_bottom, false);
        } else {
            helper.setVisible(R.id.view_line_bottom, true);
        }
    }
}
