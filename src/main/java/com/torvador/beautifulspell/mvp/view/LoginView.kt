/*
 * Login screen callbacks: a LoginResult, a UserProtocolResult, and two no-argument signals, one
 * for getting a verify code and one for binding a phone.
 */
package com.torvador.beautifulspell.mvp.view

import com.torvador.beautifulspell.base.BaseView
import com.torvador.beautifulspell.http.message.result.LoginResult
import com.torvador.beautifulspell.http.message.result.UserProtocolResult

interface LoginView : BaseView {

    fun updateLoginResult(loginResult: LoginResult)

    fun updateUserProtocol(userProtocolResults: UserProtocolResult)

    fun updateGetVerifyCode()

    fun bindPhone()
}
