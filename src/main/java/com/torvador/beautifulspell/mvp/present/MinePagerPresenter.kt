/*
 * Fetches the profile summary and the full user record for the mine page. Both requests send an
 * empty map, run on the io scheduler and reach the view on the main thread. Only
 * queryUserInfoRequest persists its result: it saves the record through CheckUserUtil before
 * calling the view, so stored user info is already current when the view reacts.
 */
package com.torvador.beautifulspell.mvp.present

import com.torvador.beautifulspell.base.BasePresenter
import com.torvador.beautifulspell.http.message.WiResponse
import com.torvador.beautifulspell.http.message.result.MinePagerResult
import com.torvador.beautifulspell.http.message.result.UserInfo
import com.torvador.beautifulspell.http.rxretrofit.BaseObserver
import com.torvador.beautifulspell.mvp.view.MinePagerView
import com.torvador.beautifulspell.util.CheckUserUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.WeakHashMap

class MinePagerPresenter(view: MinePagerView) : BasePresenter() {
    var mView: MinePagerView? = view

    fun queryMinePagerRequest() {
        post(WeakHashMap<String, Any>(), "user/my")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<WiResponse<Any>>() {
                // This override has an empty body and does not call super, so the base onSubscribe
                // is skipped and nothing here keeps the Disposable for cancelling.
                override fun onSubscribe(d: Disposable) {
                }
                override fun onNext(response: WiResponse<Any>) {
                    if (response.isSuccess) {
                        val result = json2Bean(parseResponse(response), MinePagerResult::class.java) as MinePagerResult
                        mView?.queryMinePagerResult(result)
                    }
                }

            })
    }

    fun queryUserInfoRequest() {
        post(WeakHashMap<String, Any>(), "user/data")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<WiResponse<Any>>() {
                override fun onSubscribe(d: Disposable) {
                }
                override fun onNext(response: WiResponse<Any>) {
                    if (response.isSuccess) {
                        val result = json2Bean(parseResponse(response), UserInfo::class.java) as UserInfo
                        // Stored as JSON before the view call. The login and phone-binding paths
                        // in LoginPresenter write the same user info slot.
                        CheckUserUtil.saveUserInfo(beanToJson(result))
                        mView?.queryUserInfoResult(result)
                    }
                }

            })
    }
}
