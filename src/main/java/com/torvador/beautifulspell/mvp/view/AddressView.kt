/*
 * Callbacks a screen implements to receive the address list and completion signals for add, update
 * and delete.
 */
package com.torvador.beautifulspell.mvp.view

import com.torvador.beautifulspell.base.BaseView
import com.torvador.beautifulspell.http.message.result.UserAddressListResult

interface AddressView : BaseView {

    fun queryAddressListResult(result: UserAddressListResult)

    fun addAddressResult()

    fun updateAddressResult()

    fun deleteAddressResult()
}
