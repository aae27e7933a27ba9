/*
 * Requests all categories from "category/list" with no parameters and, on success, passes the
 * parsed list to ClassificationView on the main thread. Unlike the address and hospital
 * presenters, it parses with jsonToList, so no cast is needed.
 */
package com.torvador.beautifulspell.mvp.present

import com.torvador.beautifulspell.base.BasePresenter
import com.torvador.beautifulspell.http.message.WiResponse
import com.torvador.beautifulspell.http.message.result.ClassificationInfo
import com.torvador.beautifulspell.http.rxretrofit.BaseObserver
import com.torvador.beautifulspell.mvp.view.ClassificationView

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.WeakHashMap

class ClassificationPresenter(view: ClassificationView) : BasePresenter(){
    var mView : ClassificationView? = null
    init {
        this.mView = view
    }

    fun queryAllClassificationRequest(){
        post(WeakHashMap(),"category/list")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<WiResponse<Any>>(){
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(response: WiResponse<Any>) {
                    if(response.isSuccess()){
                        // jsonToList builds a list of ClassificationInfo from the payload string,
                        // which is the value the view receives.
                        val result = jsonToList(parseResponse(response),ClassificationInfo::class.java)
                        if (null != mView){
                            mView!!.queryClassificationResult(result)
                        }
                    }
                }
            })

    }

}
