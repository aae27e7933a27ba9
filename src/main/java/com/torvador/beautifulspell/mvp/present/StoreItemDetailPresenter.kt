/*
 * Loads one store item's detail. It posts fixed group and page values together with the goods id,
 * then hands the parsed StoreItemDetailResult to the view on the main thread, only on success and
 * only while the view is still set.
 */
package com.torvador.beautifulspell.mvp.present

import com.torvador.beautifulspell.base.BasePresenter
import com.torvador.beautifulspell.http.message.WiResponse
import com.torvador.beautifulspell.http.message.result.StoreItemDetailResult
import com.torvador.beautifulspell.http.rxretrofit.BaseObserver
import com.torvador.beautifulspell.mvp.view.StoreItemDetailView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.WeakHashMap

class StoreItemDetailPresenter(view: StoreItemDetailView) : BasePresenter() {
    var mView: StoreItemDetailView? = view

    fun queryStoreItemDetailRequest(goodsId: Int?) {
        // The values are typed Any? because goodsId may be null, and a null id goes into the map
        // as it is.
        val map = WeakHashMap<String, Any?>()
        // group_id is fixed at 0 and page at 1, so each call asks only for the first page of a
        // given goods id.
        map["group_id"] = 0
        map["goods_id"] = goodsId
        map["page"] = 1

        post(map, "group/detail")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<WiResponse<Any>>() {
                // Empty override with no super call, as in MinePagerPresenter, so the base
                // onSubscribe is skipped here too.
                override fun onSubscribe(d: Disposable) {
                }
                override fun onNext(response: WiResponse<Any>) {
                    if (response.isSuccess) {
                        val result = json2Bean(parseResponse(response), StoreItemDetailResult::class.java) as StoreItemDetailResult
                        mView?.queryStoreItemDetailResult(result)
                    }
                }

            })
    }
}
