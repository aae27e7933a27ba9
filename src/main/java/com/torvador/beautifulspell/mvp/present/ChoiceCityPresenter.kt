/*
 * Asks "area/province" for the province list, turns a successful payload into ChoiceCityResult and
 * passes it to the view on the main thread. An unsuccessful response produces no callback.
 */
package com.torvador.beautifulspell.mvp.present

import com.torvador.beautifulspell.base.BasePresenter
import com.torvador.beautifulspell.http.message.WiResponse
import com.torvador.beautifulspell.http.message.result.ChoiceCityResult
import com.torvador.beautifulspell.http.rxretrofit.BaseObserver
import com.torvador.beautifulspell.mvp.view.ChoiceCityView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChoiceCityPresenter(choiceCityView: ChoiceCityView) : BasePresenter() {

    var mChoiceCityView: ChoiceCityView? = null

    init {
        mChoiceCityView = choiceCityView
    }

    fun getChoiceCityRequest() {
        // This post overload takes only the path, so no parameter map is sent.
        post("area/province")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<WiResponse<Any>>(){
                // Unlike the other presenters, this observer does not override onSubscribe.
                override fun onNext(response: WiResponse<Any>) {
                    if(response.isSuccess()){
                        val result = json2Bean(parseResponse(response),ChoiceCityResult::class.java)
                        // The safe call skips delivery when the view is null, but the cast still
                        // runs only after that check passes and throws if the parsed type differs.
                        mChoiceCityView?.updateChoiceCity(result as ChoiceCityResult)
                    }
                }
            })
    }
}
