/*
 * Drives the store order screens. Each request method builds a parameter map (or takes a prepared
 * request object), posts it to a server path through BasePresenter.post, and hands the parsed
 * result to the single StoreItemOrderView held in mView. The network call runs on the IO scheduler
 * and the result arrives on the Android main thread. Successful responses are unwrapped with
 * parseResponse and mapped to a typed result with json2Bean. Unsuccessful ones produce no view
 * callback from onNext. The methods share no state besides mView, so they can be called in any
 * order.
 */
package com.torvador.beautifulspell.mvp.present

import com.torvador.beautifulspell.base.BasePresenter
import com.torvador.beautifulspell.http.message.WiResponse
import com.torvador.beautifulspell.http.message.request.StoreOrderSubmitRequest
import com.torvador.beautifulspell.http.message.result.LogisticsInfoResult
import com.torvador.beautifulspell.http.message.result.OrderDetailResult
import com.torvador.beautifulspell.http.message.result.OrderListResult
import com.torvador.beautifulspell.http.message.result.WechatPaySignResult
import com.torvador.beautifulspell.http.rxretrofit.BaseObserver
import com.torvador.beautifulspell.mvp.view.StoreItemOrderView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.WeakHashMap

/**
 * Each instance serves exactly one view, passed in at construction.
 */
class StoreItemOrderPresenter(view: StoreItemOrderView) : BasePresenter() {

    /**
     * Nullable and mutable so a caller can clear it. Every callback goes through ?., so a result
     * that arrives after mView is set to null is dropped instead of throwing.
     */
    var mView: StoreItemOrderView? = view

    /**
     * Fetches one page of orders filtered by status. type is sent as "status" and page as "page",
     * both unchanged, so their valid ranges are whatever the order/list endpoint accepts.
     */
    fun queryOrderListRequest(type: Int, page: Int) {
        val map = WeakHashMap<String, Any>()
        map["status"] = type
        map["page"] = page
        // Subscribing starts the request. The work runs on the IO scheduler, and observing on the
        // main thread lets the view touch UI inside its callback. Unlike the detail, logistics,
        // confirm, submit and repay calls, this one passes false to BaseObserver instead of using
        // its default.
        post(map, "order/list")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<WiResponse<Any>>(false) {
                    override fun onNext(response: WiResponse<Any>) {
                        if (response.isSuccess()) {
                            // The payload is extracted from the successful response, then mapped
                            // into OrderListResult before it reaches the view.
                            val result = json2Bean(parseResponse(response), OrderListResult::class.java) as OrderListResult
                            mView?.queryOrderListResult(result)
                        }
                    }
                })
    }

    /**
     * Loads a single order by its id from order/detail and delivers the mapped OrderDetailResult.
     */
    fun queryOrderDetailRequest(orderId: String) {
        val map = WeakHashMap<String, Any>()
        map["order_id"] = orderId
        post(map, "order/detail")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<WiResponse<Any>>() {
                    override fun onNext(response: WiResponse<Any>) {
                        if (response.isSuccess()) {
                            val result = json2Bean(parseResponse(response), OrderDetailResult::class.java) as OrderDetailResult
                            mView?.queryOrderDetailResult(result)
                        }
                    }
                })
    }

    /**
     * Logistics use the same order_id key as the order calls, but they are fetched from
     * express/detail.
     */
    fun queryLogisticsRequest(orderId: String) {
        val map = WeakHashMap<String, Any>()
        map["order_id"] = orderId
        post(map, "express/detail")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<WiResponse<Any>>() {
                    override fun onNext(response: WiResponse<Any>) {
                        if (response.isSuccess()) {
                            val result = json2Bean(parseResponse(response), LogisticsInfoResult::class.java) as LogisticsInfoResult
                            mView?.queryLogisticsResult(result)
                        }
                    }
                })
    }

    /**
     * The response body is never parsed here; only its success flag decides whether
     * confirmOrderReceiveResult fires.
     */
    fun confirmOrderReceiveRequest(orderId: String) {
        val map = WeakHashMap<String, Any>()
        map["order_id"] = orderId
        post(map, "order/confirm")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<WiResponse<Any>>() {
                    override fun onNext(response: WiResponse<Any>) {
                        if (response.isSuccess()) {
                            mView?.confirmOrderReceiveResult()
                        }
                    }
                })
    }

    /**
     * Like the list query, this passes false to BaseObserver. As with confirm, a success flag
     * alone triggers cancelOrderResult.
     */
    fun cancelOrderRequest(orderId: String) {
        val map = WeakHashMap<String, Any>()
        map["order_id"] = orderId
        post(map, "order/cancel")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<WiResponse<Any>>(false) {
                    override fun onNext(response: WiResponse<Any>) {
                        if (response.isSuccess()) {
                            mView?.cancelOrderResult()
                        }
                    }
                })
    }

    /**
     * The only method that posts a prepared StoreOrderSubmitRequest object instead of a map. The
     * reply is mapped to WechatPaySignResult and routed to updateOrderPayResult.
     */
    fun submitOrderRequest(msg: StoreOrderSubmitRequest) {
        post(msg, "order/create")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<WiResponse<Any>>() {
                    override fun onNext(response: WiResponse<Any>) {
                        if (response.isSuccess()) {
                            val result = json2Bean(parseResponse(response), WechatPaySignResult::class.java) as WechatPaySignResult
                            mView?.updateOrderPayResult(result)
                        }
                    }
                })
    }

    /**
     * The reply is parsed into the same WechatPaySignResult type as submitOrderRequest, but it
     * goes to repayOrderResult so the view can tell a new order from a repeated payment.
     */
    fun repayOrderRequest(orderId: String) {
        val map = WeakHashMap<String, Any>()
        map["order_id"] = orderId
        post(map, "order/repay")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<WiResponse<Any>>() {
                    override fun onNext(response: WiResponse<Any>) {
                        if (response.isSuccess()) {
                            val result = json2Bean(parseResponse(response), WechatPaySignResult::class.java) as WechatPaySignResult
                            mView?.repayOrderResult(result)
                        }
                    }
                })
    }
}
