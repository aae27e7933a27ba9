/*
 * Binds each classification entry into a left-column row, showing its name and using the entry's
 * isSelected flag to switch both the selection marker and the name's background colour.
 */
package com.torvador.beautifulspell.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.http.message.result.ClassificationInfo

class LeftClassificationAdapter(data: List<ClassificationInfo>?) : BaseQuickAdapter<ClassificationInfo, BaseViewHolder>(R.layout.item_classification_left, data) {
    override fun convert(helper: BaseViewHolder, item: ClassificationInfo) {
        helper!!.setText(R.id.tv_classification_name, item.name)
        // Both branches set the marker and the background, so a recycled row never keeps the
        // previous item's highlight.
        if (item.isSelected) {
            helper.setVisible(R.id.view_select, true)
            helper.setBackgroundRes(R.id.tv_classification_name, R.color.white)
        } else {
            helper.setVisible(R.id.view_select, false)
            helper.setBackgroundRes(R.id.tv_classification_name, R.color.common_bg)
        }
    }
}
