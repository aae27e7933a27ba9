/*
 * Binds order rows. Name, type, amount and first image come straight from OrderInfo, and
 * order_status selects which footer parts appear: the divider, the menu row, the tip text and the
 * action buttons. The four action buttons are registered as child click targets, so taps go to the
 * item-child click listener that the owner of the adapter sets. Statuses outside the listed cases
 * leave the footer as the recycled holder last had it.
 */
package com.torvador.beautifulspell.ui.adapter

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.http.message.result.OrderInfo
import com.torvador.beautifulspell.util.DateUtil
import com.torvador.beautifulspell.util.ImageLoaderUtils

class OrderListAdapter(data: List<OrderInfo>) : BaseQuickAdapter<OrderInfo, BaseViewHolder>(R.layout.item_order, data) {
    override fun convert(helper: BaseViewHolder?, item: OrderInfo?) {
        helper?.setText(R.id.tv_type_name_order_item, item?.order_type_text)
        // Only the first entry of order_status_text is shown.
        helper?.setText(R.id.tv_status_order_item, item?.order_status_text?.get(0))
        helper?.setText(R.id.tv_name_order_item, item?.name)
        helper?.setText(R.id.tv_amount_order_item, "¥" + item?.amount)

        // These buttons are registered on every bind, and which of them are visible decides which
        // child clicks can happen.
        helper?.addOnClickListener(R.id.tv_pay_order_item)
        helper?.addOnClickListener(R.id.tv_logistics_order_item)
        helper?.addOnClickListener(R.id.tv_confirm_receive_order_item)
        helper?.addOnClickListener(R.id.tv_invite_order_item)

        // Only the first image of imgs is loaded.
        ImageLoaderUtils.display(mContext, helper?.getView<AppCompatImageView>(R.id.iv_img_order_item), item?.imgs?.get(0))

        when (item?.order_status) {
            // Unpaid shows the menu with only the pay button, and the tip shows off_time formatted
            // by DateUtil.stampToTimeStr2 followed by an expiry suffix.
            1 -> {//待支付
                helper?.setGone(R.id.view_bottom_divider_order_item, true)
                helper?.setGone(R.id.ll_menu_order_item, true)

                helper?.setVisible(R.id.tv_tip_order_item, true)
                helper?.setGone(R.id.tv_pay_order_item, true)
                helper?.setGone(R.id.tv_logistics_order_item, false)
                helper?.setGone(R.id.tv_confirm_receive_order_item, false)
                helper?.setGone(R.id.tv_invite_order_item, false)
                helper?.setTextColor(R.id.tv_tip_order_item, mContext.resources.getColor(R.color.gray_nomal))
                helper?.setText(R.id.tv_tip_order_item, DateUtil.stampToTimeStr2(item?.off_time!!) + "后订单失效")
                // An off_time of 0 hides the tip after its text has already been set.
                if (item?.off_time == 0L) {
                    helper?.setVisible(R.id.tv_tip_order_item, false)
                } else {
                    helper?.setVisible(R.id.tv_tip_order_item, true)
                }
            }
            // Awaiting group uses the unpaid layout, except that the invite button replaces the
            // pay button.
            4 -> {//待拼团
                helper?.setGone(R.id.view_bottom_divider_order_item, true)
                helper?.setGone(R.id.ll_menu_order_item, true)

                helper?.setVisible(R.id.tv_tip_order_item, true)
                helper?.setGone(R.id.tv_invite_order_item, true)
                helper?.setGone(R.id.tv_logistics_order_item, false)
                helper?.setGone(R.id.tv_confirm_receive_order_item, false)
                helper?.setGone(R.id.tv_pay_order_item, false)
                helper?.setTextColor(R.id.tv_tip_order_item, mContext.resources.getColor(R.color.gray_nomal))
                helper?.setText(R.id.tv_tip_order_item, DateUtil.stampToTimeStr2(item?.off_time!!) + "后拼团失效")
                if (item?.off_time == 0L) {
                    helper?.setVisible(R.id.tv_tip_order_item, false)
                } else {
                    helper?.setVisible(R.id.tv_tip_order_item, true)
                }
            }
            // Finished, refunded and cancelled states drop the divider and the whole menu row, so
            // the single buttons need no setting here.
            2, 3, 5, 8, 9, 11, 12, 13, 14, 15, 16, 17, 18 -> {//已完成、售后完成、退款成功、已取消（取消订单|已取消|退款失败|已评价）
                helper?.setGone(R.id.view_bottom_divider_order_item, false)
                helper?.setGone(R.id.ll_menu_order_item, false)
            }
            //待收货
            7 -> {
                // Awaiting receipt hides all four buttons, and the menu carries only the tip with
                // the expense code. Only goods_type 1 keeps the divider, the menu and the tip
                // shown.
                helper?.setGone(R.id.view_bottom_divider_order_item, true)
                helper?.setGone(R.id.ll_menu_order_item, true)
                helper?.setVisible(R.id.tv_tip_order_item, true)

                helper?.setGone(R.id.tv_invite_order_item, false)
                helper?.setGone(R.id.tv_logistics_order_item, false)
                helper?.setGone(R.id.tv_confirm_receive_order_item, false)
                helper?.setGone(R.id.tv_pay_order_item, false)

                helper?.setTextColor(R.id.tv_tip_order_item, mContext.resources.getColor(R.color.black_nomal))
                helper?.setText(R.id.tv_tip_order_item, "消费使用码：" + item?.expense_code)
                if (item?.goods_type==1){
                    helper?.setVisible(R.id.tv_tip_order_item, true)
                    helper?.setGone(R.id.view_bottom_divider_order_item, true)
                    helper?.setGone(R.id.ll_menu_order_item, true)
                }else{
                    helper?.setVisible(R.id.tv_tip_order_item, false)
                    helper?.setGone(R.id.view_bottom_divider_order_item, false)
                    helper?.setGone(R.id.ll_menu_order_item, false)
                }


            }
            // Awaiting review hides the tip and shows the logistics and confirm-receive buttons as
            // its actions.
            10 -> {//待评价
                helper?.setGone(R.id.view_bottom_divider_order_item, true)
                helper?.setGone(R.id.ll_menu_order_item, true)

                helper?.setVisible(R.id.tv_tip_order_item, false)
                helper?.setGone(R.id.tv_invite_order_item, false)
                helper?.setGone(R.id.tv_logistics_order_item, true)
                helper?.setGone(R.id.tv_confirm_receive_order_item, true)
                helper?.setGone(R.id.tv_pay_order_item, false)
            }
        }
    }

}
