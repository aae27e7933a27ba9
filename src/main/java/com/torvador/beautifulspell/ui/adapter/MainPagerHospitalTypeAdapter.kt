/*
 * Fills one row per category entry from the main page result, loading the entry's icon into the
 * image view and setting its name as the label.
 */
package com.torvador.beautifulspell.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.http.message.result.MainPagerResult
import com.torvador.beautifulspell.util.ImageLoaderUtils

class MainPagerHospitalTypeAdapter(data: List<MainPagerResult.CateBean>) : BaseQuickAdapter<MainPagerResult.CateBean, BaseViewHolder>(R.layout.layout_main_item_type_item, data) {
    override fun convert(helper: BaseViewHolder?, item: MainPagerResult.CateBean?) {
        // Both parameters are nullable, so a null item passes null icon and name arguments on.
        ImageLoaderUtils.display(mContext, helper?.getView<ImageView>(R.id.img_main_exercise_item), item?.icon)
        helper!!.setText(R.id.tv_main_exercise_item, item?.name)
    }
}
