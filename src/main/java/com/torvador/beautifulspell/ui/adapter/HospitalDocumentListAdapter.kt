/*
 * Treats each string as an image source and shows it in one document row, without center cropping
 * or a placeholder.
 */
package com.torvador.beautifulspell.ui.adapter

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.util.ImageLoaderUtils

/**
 * 医院详情-证书列表Adapter
 */
class HospitalDocumentListAdapter(data: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_document_hospital_detail, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        ImageLoaderUtils.displayNoCenterCropNoPlaceHolder(mContext, helper.getView<AppCompatImageView>(R.id.iv_document), item)
    }

}
