/*
 * Single callback giving the implementing screen a StoreItemDetailResult for one store item.
 */
package com.torvador.beautifulspell.mvp.view

import com.torvador.beautifulspell.base.BaseView
import com.torvador.beautifulspell.http.message.result.StoreItemDetailResult

interface StoreItemDetailView : BaseView {

    fun queryStoreItemDetailResult(result: StoreItemDetailResult)
}
