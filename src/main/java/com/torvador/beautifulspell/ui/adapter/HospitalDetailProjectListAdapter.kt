/*
 * Fills the shared hospital goods row layout for the goods on a hospital detail page. Rows with
 * goods_type 1 show doctor names, a booking count and a price picked by pay_type. Other goods show
 * the sale price and a sales count, with the doctor and distance views hidden. The hospital name
 * stays hidden in both cases, and the cash-back price is set on every row.
 */
package com.torvador.beautifulspell.ui.adapter

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.http.message.result.HospitalDetailResult
import com.torvador.beautifulspell.util.ImageLoaderUtils
import com.torvador.beautifulspell.util.StringUtil

class HospitalDetailProjectListAdapter(hospitalItemList: List<HospitalDetailResult.GoodsBean>)
    : BaseQuickAdapter<HospitalDetailResult.GoodsBean, BaseViewHolder>(
        R.layout.layout_main_hospital_item,
        hospitalItemList
    ) {
    override fun convert(vh: BaseViewHolder, hospitalItem: HospitalDetailResult.GoodsBean ) {
        // Only the first image is shown; imgs must hold at least one entry or indexing throws.
        ImageLoaderUtils.display(mContext, vh.getView<AppCompatImageView>(R.id.img_main_hospital_hospital_logo_item), hospitalItem.imgs[0])
        vh.setText(R.id.tv_main_hospital_title, hospitalItem.name)
        // Name and distance are hidden up front, so each row starts from the same state before the
        // type branch shows what it needs.
        vh.setVisible(R.id.tv_main_hospital_hospital_name,false)
        vh.setVisible(R.id.tv_main_hospital_hospital_distance,false)
        if (hospitalItem.goods_type == 1) {
            vh.setVisible(R.id.tv_main_hospital_hospital_distance,true)
            vh.setVisible(R.id.ll_tv_main_hospital_item_doctor,true)
            var doctors = hospitalItem.doctors
            // An empty doctor list hides the whole doctor row instead of leaving blank text.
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
            // pay_type 1 shows project_price and 2 shows sale_price; any other value sets no price
            // text here.
            if (hospitalItem.pay_type == 1) {
                vh.setText(R.id.tv_main_hospital_item_price, "¥" + hospitalItem.project_price.toString())
            }
            if (hospitalItem.pay_type == 2) {
                vh.setText(R.id.tv_main_hospital_item_price, "¥" + hospitalItem.sale_price.toString())
            }
        } else {
            vh.setVisible(R.id.tv_main_hospital_hospital_name,false)
            vh.setVisible(R.id.ll_tv_main_hospital_item_doctor,false)
            vh.setVisible(R.id.tv_main_hospital_hospital_distance,false)
            vh.setText(R.id.tv_main_hospital_item_price, "¥" + hospitalItem.sale_price.toString())
            vh.setText(R.id.tv_main_hospital_reservation_number, "销量：" + hospitalItem.sales.toString())
        }
        // Set outside the branch, so every goods type shows its cash-back amount.
        vh.setText(R.id.tv_main_hospital_item_return_price, "¥" + hospitalItem.cash_back1.toString())
    }
}
