/*
 * Binds search result rows in one of two forms chosen by goods_type. Type 1 shows hospital,
 * distance, doctors, booking count and a price picked by pay_type, while any other type shows the
 * sale price and sales count. A positive member_goods_id then swaps the plain price rows for
 * original price, member price and member sales views. Every bind first resets the views a member
 * item toggles, so recycled holders start from the layout's default.
 */
package com.torvador.beautifulspell.ui.adapter

import android.graphics.Paint

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.http.message.result.MainPagerResult
import com.torvador.beautifulspell.util.ImageLoaderUtils
import com.torvador.beautifulspell.util.StringUtil

class MainSearchtemListAdapter(hospitalItemList: List<MainPagerResult.ListBean>) :
        BaseQuickAdapter<MainPagerResult.ListBean, BaseViewHolder>(R.layout.layout_main_search_hospital_item, hospitalItemList) {
    override fun convert(vh: BaseViewHolder, hospitalItem: MainPagerResult.ListBean) {
        ImageLoaderUtils.display(mContext, vh!!.getView<AppCompatImageView>(R.id.img_main_hospital_hospital_logo_item), hospitalItem.imgs!![0])
        vh!!.setText(R.id.tv_main_hospital_title, hospitalItem.name)
        // A recycled row may have shown member goods: give it back the layout's own rows first.
        for (id in intArrayOf(R.id.ll_main_hospital_hospital_name, R.id.ll_main_hospital_item_price,
                R.id.ll_main_hospital_item_return_price)) vh.setGone(id, true)
        // In this holder's setGone, true means visible and false means gone, so these member-only
        // views leave the layout until a member item shows them again.
        for (id in intArrayOf(R.id.tv_main_hospital_item_orign_price, R.id.ll_main_hospital_item_vip_price,
                R.id.tv_main_hospital_item_vip_sale)) vh.setGone(id, false)

        // Type 1 rows use setVisible, which keeps a hidden view's space, whereas setGone removes
        // it.
        if (hospitalItem.goods_type == 1) {
            vh.setText(R.id.tv_main_hospital_hospital_name, hospitalItem.hospital)
            vh.setText(R.id.tv_main_hospital_hospital_distance, hospitalItem.distance)

            vh.setVisible(R.id.tv_main_hospital_hospital_name, true)
            vh.setVisible(R.id.tv_main_hospital_hospital_distance, true)

            vh.setVisible(R.id.ll_tv_main_hospital_item_doctor, true)

            // Doctor names are collected in list order and joined by StringUtil.concatSpec, and
            // with no doctors the whole doctor row is hidden instead.
            var doctors = hospitalItem.doctors
            if (doctors.isNotEmpty() && doctors.size > 0) {
                var doctorList = ArrayList<String>()
                var i = 0
                while (i < doctors.size) {
                    doctorList.add(doctors.get(i).name)
                    i++
                }
                vh.setText(R.id.tv_main_hospital_doctor_name, StringUtil.concatSpec(doctorList))
            } else {
                vh.setVisible(R.id.ll_tv_main_hospital_item_doctor, false)
            }

            vh.setText(R.id.tv_main_hospital_reservation_number, hospitalItem.sales+"人已预约")
            // A pay_type of 1 shows project_price and 2 shows sale_price; any other value leaves
            // whatever price text this holder had from its previous bind.
            if (hospitalItem.pay_type==1){
                vh.setText(R.id.tv_main_hospital_item_price, "￥"+hospitalItem.project_price)
            }
            if (hospitalItem.pay_type==2){
                vh.setText(R.id.tv_main_hospital_item_price, "￥"+hospitalItem.sale_price)
            }
        } else {
            // Non-type-1 rows hide the hospital, doctor and distance views but keep their space,
            // and the price always comes from sale_price.
            vh.setVisible(R.id.tv_main_hospital_hospital_name, false)
            vh.setVisible(R.id.ll_tv_main_hospital_item_doctor, false)
            vh.setVisible(R.id.tv_main_hospital_hospital_distance, false)
            vh.setText(R.id.tv_main_hospital_item_price, "￥"+hospitalItem.sale_price)
            vh.setText(R.id.tv_main_hospital_reservation_number, "销量："+hospitalItem.sales)

            // The member branch uses setGone, so the plain rows collapse fully rather than leaving
            // gaps as the setVisible calls above do.
            if (hospitalItem.member_goods_id>0){
                //会员项目特殊处理
                vh.setGone(R.id.ll_main_hospital_hospital_name, false)
                vh.setGone(R.id.ll_tv_main_hospital_item_doctor, false)
                vh.setGone(R.id.ll_main_hospital_item_price, false)
                vh.setGone(R.id.ll_main_hospital_item_return_price, false)

                vh.setGone(R.id.tv_main_hospital_item_orign_price, true)
                vh.setGone(R.id.ll_main_hospital_item_vip_price, true)
                vh.setGone(R.id.tv_main_hospital_item_vip_sale, true)
                vh.setText(R.id.tv_main_hospital_item_orign_price,"¥ "+hospitalItem.ori_price)
                //设置删除线
                var paint = vh.getView<AppCompatTextView>(R.id.tv_main_hospital_item_orign_price).paint
                // Strike-through is added to the paint's other flags, such as anti-aliasing.
                paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                vh.setText(R.id.tv_main_hospital_item_vip_price,"¥ "+hospitalItem.sale_price)
                vh.setText(R.id.tv_main_hospital_item_vip_sale, "销量： "+hospitalItem.sales)
            }

        }
        // The cashback text is written for every item, even when its row is gone for member items.
        vh.setText(R.id.tv_main_hospital_item_return_price, "￥"+hospitalItem.cash_back1)

    }
}
