/*
 * Drives a WeChat sign-in screen through the Umeng social SDK. Tapping the login row checks that
 * WeChat is installed and passes the presenter an auth listener. The SDK reports the outcome back
 * through onActivityResult into that listener, whose onComplete builds a login request from the
 * returned profile map for the presenter. The presenter's answer comes back in updateLoginResult,
 * which either opens phone binding or closes the screen.
 */
package com.torvador.beautifulspell.ui.activity

import android.content.Intent
import android.os.Handler
import android.view.View

import butterknife.OnClick

import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.BaseAbstractActivity
import com.torvador.beautifulspell.base.BaseToolbar
import com.torvador.beautifulspell.http.message.request.WechatLoginRequest
import com.torvador.beautifulspell.http.message.result.LoginResult
import com.torvador.beautifulspell.http.message.result.UserProtocolResult
import com.torvador.beautifulspell.mvp.present.LoginPresenter
import com.torvador.beautifulspell.mvp.view.LoginView
import com.torvador.beautifulspell.util.SystemUtil
import com.torvador.beautifulspell.widget.VDialog
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import org.jetbrains.anko.startActivity

class WeChatLoginActivity : BaseAbstractActivity(), LoginView {

    override fun bindPhone() {
    }

    override fun onCreate() {
    }

    override fun updateGetVerifyCode() {
    }


    override fun updateUserProtocol(userProtocolResults: UserProtocolResult) {
    }


    /**
     * Built with this activity as its LoginView, so the presenter's login result comes back
     * through updateLoginResult.
     */
    var mLoginPresenter = LoginPresenter(this)

    private val umAuthListener = object : UMAuthListener {

        override fun onStart(share_media: SHARE_MEDIA) {

        }

        override fun onComplete(share_media: SHARE_MEDIA, i: Int, map: Map<String, String>) {

            // Each field is read by key from the SDK's profile map. A missing key gives null, and
            // toString turns that into the text "null" rather than failing.
            val request = WechatLoginRequest(map["uid"].toString(), map["iconurl"].toString(), map["name"].toString(), map["gender"].toString())
            mLoginPresenter.shareLoginRequest(request)

        }

        override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {

        }

        override fun onCancel(share_media: SHARE_MEDIA, i: Int) {

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passing the result on to UMShareAPI lets the SDK finish the WeChat authorisation and
        // call umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun updateLoginResult(loginResult: LoginResult) {
        var phone = loginResult.phone
        // a phone value of 0 means no phone number is bound yet
        if (phone.toLong() == 0L) {
            startActivity<BindPhoneActivity>()
            finish()
        } else {
            finish()
        }

    }

    override fun setToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder {
        builder.setTitle("登录/注册")
        return builder
    }

    override fun loadLayout(): Int {
        return R.layout.activity_wechat_login
    }

    @OnClick(R.id.ll_login_wechat_login, R.id.tv_user_protocol_tip_wechat_login)
    fun onViewClicked(view: View) {
        when (view.id) {

            R.id.tv_user_protocol_tip_wechat_login -> startActivity<UserProtocolActivity>()

            R.id.ll_login_wechat_login -> {
                // Without WeChat installed, only a tip dialog is shown and no authorisation is
                // started.
                if (SystemUtil.isWechatAvilible()) {
                    mLoginPresenter.shareLogin(mContext, SHARE_MEDIA.WEIXIN, umAuthListener)
                } else {
                    VDialog.getDialogInstance().showTipDialog(mContext, null, "您尚未安装微信，请先安装", "我知道了", object : Handler() {})
                }
            }
        }
    }
}
