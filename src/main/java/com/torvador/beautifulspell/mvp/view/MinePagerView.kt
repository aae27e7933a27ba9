/*
 * Two callbacks for the mine pager: one delivers a MinePagerResult, the other a UserInfo.
 */
package com.torvador.beautifulspell.mvp.view

import com.torvador.beautifulspell.base.BaseView
import com.torvador.beautifulspell.http.message.result.MinePagerResult
import com.torvador.beautifulspell.http.message.result.UserInfo

interface MinePagerView : BaseView {

    fun queryMinePagerResult(result: MinePagerResult)

    fun queryUserInfoResult(result: UserInfo)
}
