/*
 * Binds each doctor to a row of the hospital detail doctor list. It shows the name and the title
 * field in the position view, and loads the avatar through the head-image loader.
 */
package com.torvador.beautifulspell.ui.adapter

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.http.message.bean.DoctorBean
import com.torvador.beautifulspell.util.ImageLoaderUtils

/**
 * 医院详情-医生列表Adapter
 */
class HospitalDoctorListAdapter(data: List<DoctorBean>?) : BaseQuickAdapter<DoctorBean, BaseViewHolder>(R.layout.item_doctor_hospital_detail, data) {

    override fun convert(helper: BaseViewHolder, item: DoctorBean) {
        helper.setText(R.id.tv_name_doctor_item, item.name)
        helper.setText(R.id.tv_position_doctor_item, item.title)
        ImageLoaderUtils.displayHead(mContext, helper.getView<AppCompatImageView>(R.id.iv_avatar_doctor_item), item.avatar_url)
    }

}
