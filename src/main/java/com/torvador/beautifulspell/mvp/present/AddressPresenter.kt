/*
 * Sends the address list, add, update and delete requests to the server and reports each success
 * back to the held AddressView. Every request subscribes on the IO scheduler and observes on the
 * Android main thread, so the view callbacks run on the main thread. Only a response whose
 * isSuccess() is true produces a view callback, and an unsuccessful response triggers nothing in
 * this class. The list call is the only one that parses a payload; add, update and delete just
 * tell the view that they finished.
 */
package com.torvador.beautifulspell.mvp.present

import com.torvador.beautifulspell.base.BasePresenter
import com.torvador.beautifulspell.http.message.WiResponse
import com.torvador.beautifulspell.http.message.result.UserAddressListResult
import com.torvador.beautifulspell.http.rxretrofit.BaseObserver
import com.torvador.beautifulspell.http.rxretrofit.HttpRequestUtil
import com.torvador.beautifulspell.http.rxretrofit.RxRestClient
import com.torvador.beautifulspell.mvp.view.AddressView

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.WeakHashMap

class AddressPresenter(view: AddressView) : BasePresenter() {
    /**
     * Nullable so each callback checks it before calling the view; the constructor sets it.
     */
    var mView: AddressView? = null

    init {
        this.mView = view
    }

    fun queryAddressListRequest() {
        // The empty map means the list is requested with no parameters at all.
        post(WeakHashMap(), "address/list")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<WiResponse<Any>>() {
                // The Disposable is not kept, so nothing in this class can cancel the request once
                // it starts.
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(response: WiResponse<Any>) {
                    if (response.isSuccess()) {
                        // The payload goes through parseResponse, then json2Bean, and is then
                        // cast; if json2Bean returns another type, the cast throws a
                        // ClassCastException inside onNext.
                        val result =
                            json2Bean(
                                parseResponse(response),
                                UserAddressListResult::class.java
                            ) as UserAddressListResult
                        if (null != mView) mView!!.queryAddressListResult(result)
                    }
                }
            })
    }

    fun addAddressRequest(msg: Any) {
        // getOtherParamMap turns the caller's message object into the request parameters; this
        // builder path differs from updateAddressRequest only in the URL "address/add".
        RxRestClient.builder().params(HttpRequestUtil.getOtherParamMap(msg)).url("address/add")
            .build().post()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<WiResponse<Any>>() {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(response: WiResponse<Any>) {
                    if (response.isSuccess()) {
                        if (null != mView) mView!!.addAddressResult()
                    }
                }
            })
    }

    fun updateAddressRequest(msg: Any) {
        // Same chain as addAddressRequest, sent to "address/update" instead, so msg must carry
        // whatever fields identify the address being changed.
        RxRestClient.builder().params(HttpRequestUtil.getOtherParamMap(msg)).url("address/update")
            .build().post()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<WiResponse<Any>>() {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(response: WiResponse<Any>) {
                    if (response.isSuccess()) {
                        if (null != mView) mView!!.updateAddressResult()
                    }
                }
            })
    }

    fun deleteAddressRequest(addressId: String) {
        val map = WeakHashMap<String, Any>()
        // The id goes under the single key "address_id"; for example, deleteAddressRequest("12")
        // posts {address_id=12} to "address/del".
        map.put("address_id", addressId)
        post(map, "address/del")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<WiResponse<Any>>() {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(response: WiResponse<Any>) {
                    if (response.isSuccess()) {
                        if (null != mView) mView!!.deleteAddressResult()
                    }
                }
            })
    }
}
