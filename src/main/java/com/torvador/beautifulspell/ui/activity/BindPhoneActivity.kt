/*
 * Lets the user bind a phone number with a verification code, reusing the login layout. Typing in
 * the two fields drives TelTextWatcher and VerifyCodeTextWatcher. They set isTelComplete and
 * isVerifyCodeComplete and then call checkLoginBtnStatu, which enables or disables the submit
 * button. The get-code button asks LoginPresenter for a code, and the updateGetVerifyCode callback
 * starts a 60-second countdown held in mCountDownDisposable, which onDestroy disposes. Submitting
 * sends the number and code to BindPhoneRequest, and the bindPhone callback closes the screen.
 */
package com.torvador.beautifulspell.ui.activity

import android.text.Editable
import android.text.TextWatcher

import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.BaseAbstractActivity
import com.torvador.beautifulspell.base.BaseToolbar
import com.torvador.beautifulspell.http.message.result.LoginResult
import com.torvador.beautifulspell.http.message.result.UserProtocolResult
import com.torvador.beautifulspell.mvp.present.LoginPresenter
import com.torvador.beautifulspell.mvp.view.LoginView
import com.torvador.beautifulspell.util.CheckUtils
import com.yixiang.game.yuewan.basic.extend.hideKeyboard
import com.yixiang.game.yuewan.basic.extend.toastShort

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_login.*

import org.jetbrains.anko.startActivity

/**
 * 绑定手机号的
 */
class BindPhoneActivity : BaseAbstractActivity(), LoginView {
    /**
     * Created with this activity as its LoginView, so presenter results arrive in the override
     * methods below.
     */
    private var mLoginPresenter: LoginPresenter = LoginPresenter(this)
    /**
     * Kept so onDestroy can stop a countdown that is still ticking.
     */
    private var mCountDownDisposable: Disposable? = null
    /**
     * Both flags are written only by the text watchers and read by checkLoginBtnStatu; submit is
     * enabled only while both are true.
     */
    private var isTelComplete = false
    private var isVerifyCodeComplete = false

    override fun loadLayout(): Int {
        return R.layout.activity_login
    }

    override fun setToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder {
        builder.setTitle("绑定手机号")
        return builder
    }

    override fun onCreate() {
        tvSubmitLogin.setOnClickListener { startActivity<MainActivity>() }
        tvGetVerifyCode.setOnClickListener {
            val telNumber = etTelLogin.text.toString()
            // A number that CheckUtils rejects sends no request, and this listener shows nothing
            // for it.
            if (CheckUtils.checkRegisterPhone(telNumber)) {
                mLoginPresenter.getVerifyCodeRequest(telNumber)
            }
        }
        tvSubmitLogin.setOnClickListener {
            val telNumber = etTelLogin.text.toString()
            val verifyCode = etVerifyCodeLogin.text.toString()
            mLoginPresenter.BindPhoneRequest(telNumber, verifyCode)
        }
        etTelLogin.addTextChangedListener(TelTextWatcher())
        etVerifyCodeLogin.addTextChangedListener(VerifyCodeTextWatcher())
    }

    override fun updateGetVerifyCode() {
        toastShort("验证码已发送至您的手机请查收")
        // The countdown starts from this callback, not from the click in onCreate.
        countDownDisposable()
    }

    override fun bindPhone() {
        finish()
    }

    override fun updateLoginResult(loginResult: LoginResult) {

    }

    override fun updateUserProtocol(userProtocolResults: UserProtocolResult) {

    }

    private fun countDownDisposable() {
        // intervalRange emits 1 through 60, the first value at once and then one per second. The
        // label therefore reads 59 on the first tick and 0 on the last, and completion after the
        // sixtieth value re-enables the button; observeOn keeps these view updates on the main
        // thread.
        mCountDownDisposable = Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Null checks skip the view update when the synthetic lookup returns null.
                if (tvGetVerifyCode != null) {
                    tvGetVerifyCode.isEnabled = false
                    tvGetVerifyCode.setTextColor(resources.getColor(R.color.get_verify_code_not_enable))
                    tvGetVerifyCode.text = "${60 - it}秒后可重新获取"
                }
            }
            .doOnComplete {
                if (tvGetVerifyCode != null) {
                    tvGetVerifyCode.isEnabled = true
                    tvGetVerifyCode.setTextColor(resources.getColor(R.color.get_verify_code_enable))
                    tvGetVerifyCode.text = "获取验证码"
                }
            }
            .subscribe()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops further ticks, so neither doOnNext nor doOnComplete runs after
        // destruction.
        mCountDownDisposable?.apply {
            dispose()
            mCountDownDisposable = null
        }
    }

    private inner class TelTextWatcher : TextWatcher {
        private var mStr: CharSequence? = null

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            mStr = s
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // An emptied field counts as incomplete like any other length, so submit turns off.
            if (mStr == null) {
                return
            }
            // Exactly 11 characters marks the number complete and hides the keyboard; any other
            // length, including 12, clears the flag.
            if (mStr?.length == 11) {
                isTelComplete = true
                hideKeyboard(this@BindPhoneActivity)
            } else {
                isTelComplete = false
            }
            checkLoginBtnStatu()
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    private inner class VerifyCodeTextWatcher : TextWatcher {
        private var mStr: CharSequence? = null

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            mStr = s
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (mStr == null) {
                return
            }
            // Same pattern as TelTextWatcher with a 4-character code: 4 sets the flag and hides
            // the keyboard, while 3 or 5 clears it.
            if (mStr?.length == 4) {
                isVerifyCodeComplete = true
                hideKeyboard(this@BindPhoneActivity)
            } else {
                isVerifyCodeComplete = false
            }
            checkLoginBtnStatu()
        }

        override fun afterTextChanged(s: Editable?) {
        }

    }

    /**
     * Besides the enabled state, swaps the background between the pressed and normal drawables, so
     * the button's look follows whether it can be used.
     */
    private fun checkLoginBtnStatu() {
        if (isTelComplete && isVerifyCodeComplete) {
            tvSubmitLogin.isEnabled = true
            tvSubmitLogin.background = getDrawable(R.drawable.icon_comon_submit_press)
        } else {
            tvSubmitLogin.isEnabled = false
            tvSubmitLogin.background = getDrawable(R.drawable.icon_comon_submit_nomal)
        }
    }
}
