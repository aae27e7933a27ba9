/*
 * Runs keyword searches against the goods2/list path that the main page also uses, so search
 * results share the MainPagerResult shape. The reply is handled on the main thread and goes to
 * mMainSearchView only on success and only while the view is still set.
 */
package com.torvador.beautifulspell.mvp.present

import com.torvador.beautifulspell.base.BasePresenter
import com.torvador.beautifulspell.http.message.WiResponse
import com.torvador.beautifulspell.http.message.result.MainPagerResult
import com.torvador.beautifulspell.http.rxretrofit.BaseObserver
import com.torvador.beautifulspell.mvp.view.MainSearchView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MainSearchPresenter(mainSearchView: MainSearchView): BasePresenter() {

    var mMainSearchView: MainSearchView? = mainSearchView

    /**
     * msg carries the search terms, and the caller builds its fields.
     */
    fun searchByKeyWordRequest(msg: Any) {
        post(msg, "goods2/list")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<WiResponse<Any>>(false) {
                override fun onNext(response: WiResponse<Any>) {
                    if (response.isSuccess) {
                        val result = json2Bean(parseResponse(response), MainPagerResult::class.java) as MainPagerResult
                        mMainSearchView?.updateSearchResult(result)
                    }
                }
            })
    }
}
