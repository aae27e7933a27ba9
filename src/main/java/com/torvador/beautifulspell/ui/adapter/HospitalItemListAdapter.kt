/*
 * Binds home page goods entries to the shared hospital item layout in three shapes. Goods with
 * goods_type 1 show hospital, distance, doctors, booking count and a price chosen by pay_type.
 * Other goods show sale price and sales count. Among those, entries with a positive
 * member_goods_id swap the normal name, price and cash-back rows for a struck-through original
 * price, a member price and a member sales count. Because row views are recycled, convert first
 * restores the default visibility of every swapped view before it branches.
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

class HospitalItemListAdapter(hospitalItemList: List<MainPagerResult.ListBean>)
    : BaseQuickAdapter<MainPagerResult.ListBean, BaseViewHolder>(R.layout.layout_main_hospital_item, hospitalItemList) {

    override fun convert(vh: BaseViewHolder, hospitalItem: MainPagerResult.ListBean) {
        ImageLoaderUtils.display(mContext, vh.getView<AppCompatImageView>(R.id.img_main_hospital_hospital_logo_item), hospitalItem.imgs[0])
        vh.setText(R.id.tv_main_hospital_title, hospitalItem.name)
        // A recycled row may have shown member goods: give it back the layout's own rows first.
        for (id in intArrayOf(R.id.ll_main_hospital_hospital_name, R.id.ll_main_hospital_item_price,
                R.id.ll_main_hospital_item_return_price)) vh.setGone(id, true)
        // The three member-only views are hidden by default; in setGone the boolean means visible,
        // so false removes them from the layout.
        for (id in intArrayOf(R.id.tv_main_hospital_item_orign_price, R.id.ll_main_hospital_item_vip_price,
                R.id.tv_main_hospital_item_vip_sale)) vh.setGone(id, false)
        if (hospitalItem.goods_type == 1) {
            vh.setText(R.id.tv_main_hospital_hospital_name, hospitalItem.hospital)
            vh.setText(R.id.tv_main_hospital_hospital_distance, hospitalItem.distance)
            vh.setVisible(R.id.tv_main_hospital_hospital_name,true)
            vh.setVisible(R.id.tv_main_hospital_hospital_distance,true)
            vh.setVisible(R.id.ll_tv_main_hospital_item_doctor,true)
            var doctors = hospitalItem.doctors
            // An empty doctor list hides the doctor row rather than showing an empty name.
            if (doctors.isNotEmpty() && doctors.size > 0){
                var doctorNames: MutableList<String> = mutableListOf()
                for (doctor in doctors) {
                    doctorNames.add(doctor.name)
                }
                vh.setText(R.id.tv_main_hospital_doctor_name, StringUtil.concatSpec(doctorNames))
            }else{
                vh.setVisible(R.id.ll_tv_main_hospital_item_doctor,false)
            }
            vh.setText(R.id.tv_main_hospital_reservation_number, hospitalItem.sales.toString() + "人已预约")
            // pay_type 1 uses project_price and 2 uses sale_price. Any other value writes no
            // price, so the row keeps whatever text it had before.
            if (hospitalItem.pay_type == 1) {
                vh.setText(R.id.tv_main_hospital_item_price, "¥ " + hospitalItem.project_price.toString())
            }
            if (hospitalItem.pay_type == 2) {
                vh.setText(R.id.tv_main_hospital_item_price, "¥ " + hospitalItem.sale_price.toString())
            }
        } else {
            vh.setVisible(R.id.tv_main_hospital_hospital_name,false)
            vh.setVisible(R.id.ll_tv_main_hospital_item_doctor,false)
            vh.setVisible(R.id.tv_main_hospital_hospital_distance,false)
            vh.setText(R.id.tv_main_hospital_item_price, "¥ " + hospitalItem.sale_price.toString())
            vh.setText(R.id.tv_main_hospital_reservation_number, "销量：" +hospitalItem.sales.toString())
            // A member_goods_id of 0 or less keeps the plain non-type-1 layout set above. For
            // example, 5 hides the normal rows and shows the original, member price and member
            // sales views instead.
            if(hospitalItem.member_goods_id > 0){
                vh.setGone(R.id.ll_main_hospital_hospital_name, false)
                vh.setGone(R.id.ll_tv_main_hospital_item_doctor, false)
                vh.setGone(R.id.ll_main_hospital_item_price, false)
                vh.setGone(R.id.ll_main_hospital_item_return_price, false)
                vh.setGone(R.id.tv_main_hospital_item_orign_price, true)
                vh.setGone(R.id.ll_main_hospital_item_vip_price, true)
                vh.setGone(R.id.tv_main_hospital_item_vip_sale, true)
                vh.setText(R.id.tv_main_hospital_item_orign_price, "¥ " + hospitalItem.ori_price.toString())
                // Strike-through is added to the paint's other flags, such as anti-aliasing.
                val paint = vh.getView<AppCompatTextView>(R.id.tv_main_hospital_item_orign_price).paint
                paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                vh.setText(R.id.tv_main_hospital_item_vip_price, "¥ " + hospitalItem.sale_price.toString())
                vh.setText(R.id.tv_main_hospital_item_vip_sale, "销量： " +hospitalItem.sales.toString())
            }
        }
        // Written even when the cash-back row is hidden for member goods, so the text is correct
        // if a recycled row shows it again.
        vh.setText(R.id.tv_main_hospital_item_return_price, "¥ " + hospitalItem.cash_back1.toString())
    }
}
