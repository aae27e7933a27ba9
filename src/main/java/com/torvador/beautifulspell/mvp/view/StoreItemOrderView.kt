/*
 * Callbacks that StoreItemOrderPresenter invokes on the main thread, one per request, only after a
 * successful response. A failed response triggers none of them.
 */
package com.torvador.beautifulspell.mvp.view

import com.torvador.beautifulspell.base.BaseView
import com.torvador.beautifulspell.http.message.result.LogisticsInfoResult
import com.torvador.beautifulspell.http.message.result.OrderDetailResult
import com.torvador.beautifulspell.http.message.result.OrderListResult
import com.torvador.beautifulspell.http.message.result.WechatPaySignResult

interface StoreItemOrderView : BaseView {

    /**
     * Receives the payment sign for a newly created order; repayOrderResult below gets the same
     * type for a retried payment.
     */
    fun updateOrderPayResult(result: WechatPaySignResult)

    fun repayOrderResult(result: WechatPaySignResult)

    fun queryOrderListResult(result: OrderListResult)

    fun queryLogisticsResult(result: LogisticsInfoResult)

    fun queryOrderDetailResult(result: OrderDetailResult)

    /**
     * This and cancelOrderResult carry no data: the call itself signals that the server reported
     * success.
     */
    fun confirmOrderReceiveResult()

    fun cancelOrderResult()
}
