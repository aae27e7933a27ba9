/*
 * Loads the main page's list and manages its popup. Each call posts to a server path on the io
 * scheduler and handles the reply on the main thread. Successful list and popup replies are parsed
 * into result beans and passed to mMainPagerView while it is still set, and failed replies produce
 * no view call. All three observers are built with false, while the LoginPresenter observers use
 * the default constructor.
 */
package com.torvador.beautifulspell.mvp.present

import com.torvador.beautifulspell.base.BasePresenter
import com.torvador.beautifulspell.http.message.WiResponse
import com.torvador.beautifulspell.http.message.result.BannerResult
import com.torvador.beautifulspell.http.message.result.MainPagerResult
import com.torvador.beautifulspell.http.rxretrofit.BaseObserver
import com.torvador.beautifulspell.mvp.view.MainPagerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.WeakHashMap

class MainPagerPresenter(mainPagerView: MainPagerView): BasePresenter() {

    var mMainPagerView: MainPagerView? = mainPagerView

    /**
     * msg is the caller-built query body. The same goods2/list path is used by
     * MainSearchPresenter, which parses the reply into the same MainPagerResult.
     */
    fun getMainPagerRequest(msg: Any) {
        post(msg, "goods2/list")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<WiResponse<Any>>(false) {
                override fun onNext(response: WiResponse<Any>) {
                    if (response.isSuccess) {
                        val result = json2Bean(parseResponse(response), MainPagerResult::class.java) as MainPagerResult
                        mMainPagerView?.updateMainPager(result)
                    }
                }
            })
    }

    /**
     * The popup payload is parsed as a BannerResult, not a popup-specific type.
     */
    fun getMainPopupRequest() {
        // Sends an empty map as the body rather than calling the overload with no body.
        post(WeakHashMap<String, Any>(), "popup/index")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<WiResponse<Any>>(false) {
                override fun onNext(response: WiResponse<Any>) {
                    if (response.isSuccess) {
                        val result = json2Bean(parseResponse(response), BannerResult::class.java) as BannerResult
                        mMainPagerView?.updateMainPoPup(result)
                    }
                }
            })
    }

    /**
     * Nothing is stored or shown after this call, whatever the server replies.
     */
    fun closeMainPopupRequest() {
        post(WeakHashMap<String, Any>(), "popup/close")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<WiResponse<Any>>(false) {
                override fun onNext(response: WiResponse<Any>) {
                    // The result of closing the popup is not used
                    response.isSuccess
                }
            })
    }

}
