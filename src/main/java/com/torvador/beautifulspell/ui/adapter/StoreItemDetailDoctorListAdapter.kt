/*
 * Binds the doctor entries on the store item detail screen: the avatar is loaded through
 * ImageLoaderUtils.displayHead, and the name, title and summary fill three text views.
 */
package com.torvador.beautifulspell.ui.adapter

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.http.message.bean.DoctorBean
import com.torvador.beautifulspell.util.ImageLoaderUtils

class StoreItemDetailDoctorListAdapter(data: List<DoctorBean>?) : BaseQuickAdapter<DoctorBean, BaseViewHolder>(R.layout.layout_store_item_detail_doctor_item, data) {
    override fun convert(helper: BaseViewHolder, item: DoctorBean) {
        val head = helper.getView<AppCompatImageView>(R.id.imgDoctorHeadStoreItemDetail)
        // The layout view must be an AppCompatImageView or the typed getView fails.
        ImageLoaderUtils.displayHead(mContext,  head, item.avatar_url)
        helper.setText(R.id.tvDoctorNameStoreItemDetail, item.name)
        helper.setText(R.id.tvDoctorTitleStoreItemDetail, item.title)
        // The summary field goes into the view whose id names a skill.
        helper.setText(R.id.tvDoctorSkilStoreItemDetail, item.summary)

    }
}
