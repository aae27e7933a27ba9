/*
 * Binds each saved shipping address to a list row and flags the default one. Taps on the edit,
 * delete and whole-row views are reported to the adapter's child-click listener, keyed by view id.
 */
package com.torvador.beautifulspell.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.http.message.bean.UserAddressBean

/**
 * 用户收货地址管理列表Adapter
 */
class AddressListAdapter(data: List<UserAddressBean>?) :
    BaseQuickAdapter<UserAddressBean, BaseViewHolder>(R.layout.item_shipping_address, data){
    override fun convert(helper: BaseViewHolder, item: UserAddressBean) {
        helper.setText(R.id.tv_name_address_item, item.name)
        helper.setText(R.id.tv_mobile_address_item, item.phone)
        // The four parts are joined with no separator into one address line.
        helper.setText(R.id.tv_address_item, item.province_name + item.city_name + item.district_name + item.address)
        // selected == 1 marks the default address; setGone's flag means visible, so true shows the
        // tag and false removes it.
        if (item.selected == 1){
            helper.setGone(R.id.tv_default_address_item, true)
        } else {
            helper.setGone(R.id.tv_default_address_item, false)
        }

        helper.addOnClickListener(R.id.tv_edit_address_item)
        helper.addOnClickListener(R.id.tv_delete_address_item)
        helper.addOnClickListener(R.id.constrainlayout_user_address_list)

    }
}
