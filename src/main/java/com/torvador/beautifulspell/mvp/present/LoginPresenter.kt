/*
 * Runs the login screen's server calls. Each request method posts a body to a server path on the
 * io scheduler, handles the reply on the Android main thread, and acts only when the response
 * reports success. Successful login and phone binding write the returned or updated user data into
 * CheckUserUtil storage before they notify mLoginView, so the view reads the fresh stored values.
 * shareLogin never contacts the app's server: it only starts third-party authorization through
 * UMShareAPI. shareLoginRequest posts whatever body the caller builds to app/wxlogin.
 */
package com.torvador.beautifulspell.mvp.present

import android.app.Activity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.torvador.beautifulspell.base.BasePresenter
import com.torvador.beautifulspell.event.LoginRefreshEvent
import com.torvador.beautifulspell.http.message.WiResponse
import com.torvador.beautifulspell.http.message.result.LoginResult
import com.torvador.beautifulspell.http.message.result.UserProtocolResult
import com.torvador.beautifulspell.http.rxretrofit.BaseObserver
import com.torvador.beautifulspell.mvp.view.LoginView
import com.torvador.beautifulspell.util.CheckUserUtil
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.WeakHashMap

class LoginPresenter(loginView: LoginView) : BasePresenter() {
    /**
     * Nullable and mutable. Every callback except getUserProtocol's reaches it through a safe
     * call, so those updates are skipped once it is null.
     */
    var mLoginView: LoginView? = loginView

    /**
     * Asks the server to send a code to tel. On success it only signals the view, with no data
     * passed, and a failed response leads to no view call here.
     */
    fun getVerifyCodeRequest(tel: String) {
        val map = WeakHashMap<String, Any>()
        map["phone"] = tel
        post(map, "user/send_code")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<WiResponse<Any>>() {
                override fun onNext(response: WiResponse<Any>) {
                    if (response.isSuccess) {
                        mLoginView?.updateGetVerifyCode()
                    }
                }
            })
    }

    /**
     * Binds tel to the current account using the code the user entered.
     */
    fun BindPhoneRequest(
        tel: String,
        verifyCode: String
    ) {
        val map = WeakHashMap<String, Any>()
        map["phone"] = tel
        map["code"] = verifyCode
        post(map, "user/bind_phone")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<WiResponse<Any>>() {
                override fun onNext(response: WiResponse<Any>) {
                    if (response.isSuccess) {
                        // The phone gates read user_info and the chat sends login_result's phone.
                        CheckUserUtil.saveUserInfo(beanToJson(CheckUserUtil.getUserInfo().apply { phone = tel }))
                        // Each stored record is read, given the new phone through apply and
                        // written back. apply returns the same object, so the record's other
                        // fields are saved unchanged.
                        CheckUserUtil.saveLoginResult(beanToJson(CheckUserUtil.getLoginResult().apply { phone = tel }))
                        mLoginView?.bindPhone()
                    }
                }
            })
    }

    /**
     * Posts with no body. On success the payload is parsed into UserProtocolResult.
     */
    fun getUserProtocol() {
        post("MemberGift/agreement")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<WiResponse<Any>>() {
                override fun onNext(response: WiResponse<Any>) {
                    if (response.isSuccess) {
                        val result = json2Bean(parseResponse(response), UserProtocolResult::class.java) as UserProtocolResult
                        mLoginView!!.updateUserProtocol(result)
                    }
                }
            })
    }

    /**
     * msg is sent as given, so the caller decides every field of the body.
     */
    fun shareLoginRequest(msg: Any) {
        post(msg, "app/wxlogin")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<WiResponse<Any>>() {
                override fun onNext(response: WiResponse<Any>) {
                    if (response.isSuccess) {
                        val result = json2Bean(parseResponse(response), LoginResult::class.java) as LoginResult
                        // The token, login result, user info and id are all stored before the view
                        // and the event bus are told, so anything reacting to either sees the new
                        // session.
                        CheckUserUtil.saveUserToken(result.token)
                        CheckUserUtil.saveLoginResult(beanToJson(result))
                        // The phone checks read user_info and the share paths user_id.
                        CheckUserUtil.saveUserInfo(beanToJson(result))
                        // The string template turns user_id into its string form, whatever its
                        // declared type.
                        CheckUserUtil.saveUserId("${result.user_id}")

                        mLoginView?.updateLoginResult(result)
                        // Posts true under the simple name of LoginRefreshEvent. Observers must
                        // subscribe with that same key and the Boolean type to receive it.
                        LiveEventBus.get<Boolean>(LoginRefreshEvent::class.java.simpleName).post(true)
                    }
                }
            })
    }

    fun shareLogin(
        context: Activity,
        shareMedia: SHARE_MEDIA,
        listener: UMAuthListener
    ) {

        val config = UMShareConfig()
        // Set on the shared UMShareAPI instance before getPlatformInfo so that this call uses it.
        // The platform data reaches the caller only through listener.
        config.isNeedAuthOnGetUserInfo(true)
        UMShareAPI.get(context).setShareConfig(config)
        UMShareAPI.get(context).getPlatformInfo(context, shareMedia, listener)
    }

}
