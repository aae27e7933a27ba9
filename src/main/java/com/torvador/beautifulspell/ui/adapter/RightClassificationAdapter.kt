/*
 * Binds each classification entry into a right-column row by writing only its name into the row's
 * text view; unlike the left-column adapter it keeps no selection state.
 */
package com.torvador.beautifulspell.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.http.message.result.ClassificationInfo

class RightClassificationAdapter(data: List<ClassificationInfo>?) : BaseQuickAdapter<ClassificationInfo, BaseViewHolder>(R.layout.item_classification_right, data) {
    override fun convert(helper: BaseViewHolder, item: ClassificationInfo) {
        helper.setText(R.id.tv_name_classification_right, item.name)
    }
}
