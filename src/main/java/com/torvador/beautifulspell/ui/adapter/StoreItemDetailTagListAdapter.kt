/*
 * Binds the promise tags on the store item detail screen, loading each tag's icon through
 * ImageLoaderUtils.displaySquarePlaceCorner and setting its title as the label.
 */
package com.torvador.beautifulspell.ui.adapter

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.http.message.result.StoreItemDetailResult
import com.torvador.beautifulspell.util.ImageLoaderUtils

class StoreItemDetailTagListAdapter(data: List<StoreItemDetailResult.PromiseIdsBean>?) : BaseQuickAdapter<StoreItemDetailResult.PromiseIdsBean, BaseViewHolder>(R.layout.layout_store_item_detail_tag_listitem, data) {
    override fun convert(helper: BaseViewHolder, item: StoreItemDetailResult.PromiseIdsBean) {
        val logo = helper.getView<AppCompatImageView>(R.id.img_tag_logo_store_item_detail_item)
        // The logo view must be an AppCompatImageView for the typed getView.
        ImageLoaderUtils.displaySquarePlaceCorner(mContext,  logo, item.icon)
        // The title goes to a view whose id starts with img_ but is written with setText, so that
        // view must be a TextView.
        helper.setText(R.id.img_tag_name_store_item_detail_item, item.title)

    }
}
