/*
 * Binds each nearby hospital to a row with name, distance and address. It registers the address
 * icon as a child-click target, so the screen can handle taps on that icon apart from taps on the
 * row.
 */
package com.torvador.beautifulspell.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.http.message.bean.HospitalBean

/**
 * 用户附近医院管理列表Adapter
 */
class HospitalListAdapter(data: List<HospitalBean>?) : BaseQuickAdapter<HospitalBean, BaseViewHolder>(R.layout.item_hospital, data) {

    override fun convert(helper: BaseViewHolder, item: HospitalBean) {
        helper.setText(R.id.tv_name_hospital_item, item.name)
        helper.setText(R.id.tv_distance_hospital_item, item.distance)
        helper.setText(R.id.tv_address_hospital_item, item.address)
        helper.addOnClickListener(R.id.iv_address_hospital_item)
    }
}
