/*
 * Requests one page of a hospital's detail from "hospital/index" and, on success, passes the
 * parsed HospitalDetailResult to HospitalView on the main thread. The caller supplies both the
 * hospital id and the page number, so paging is controlled from outside.
 */
package com.torvador.beautifulspell.mvp.present

import com.torvador.beautifulspell.base.BasePresenter
import com.torvador.beautifulspell.http.message.WiResponse
import com.torvador.beautifulspell.http.message.result.HospitalDetailResult
import com.torvador.beautifulspell.http.rxretrofit.BaseObserver
import com.torvador.beautifulspell.mvp.view.HospitalView

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.WeakHashMap

class HospitalPresenter(view : HospitalView) : BasePresenter(){

    var mView : HospitalView? = null
    init {
        mView = view
    }

    /**
     * Each call fetches only the requested page; for example, queryHospitalDetailRequest("7", 2)
     * posts {hospital_id=7, page=2}.
     */
    fun queryHospitalDetailRequest(hospitalId : String,page : Int){
        val map : WeakHashMap<String,Any> = WeakHashMap()
        map.put("hospital_id",hospitalId)
        // The page stays an Int in the map rather than a string, because the map's values are
        // typed Any.
        map.put("page",page)
        post(map,"hospital/index")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :BaseObserver<WiResponse<Any>>(){
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(response: WiResponse<Any>) {
                    if (response.isSuccess()){
                        // The cast throws if json2Bean returns a different type, and that happens
                        // before the view check.
                        val result = json2Bean(parseResponse(response),HospitalDetailResult::class.java) as HospitalDetailResult
                        if (null != mView){
                            mView!!.queryHospitalDetailResult(result)
                        }
                    }
                }
            })
    }


}
