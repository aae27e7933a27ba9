/*
 * Shows each city name string as one row of the city choice list.
 */
package com.torvador.beautifulspell.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvador.beautifulspell.R

/**
 * 城市选择
 */
class ChoiceCityAdapter(data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_choice_city_item,data){

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper!!.setText(R.id.tv_cityname_choicecity_item,item)
    }

}
