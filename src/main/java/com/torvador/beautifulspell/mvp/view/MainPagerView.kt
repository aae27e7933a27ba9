/*
 * Main pager callbacks: one delivers its MainPagerResult content, the other a BannerResult through
 * updateMainPoPup.
 */
package com.torvador.beautifulspell.mvp.view

import com.torvador.beautifulspell.base.BaseView
import com.torvador.beautifulspell.http.message.result.BannerResult
import com.torvador.beautifulspell.http.message.result.MainPagerResult

interface MainPagerView : BaseView {

    fun updateMainPager(mainPagerResult: MainPagerResult)

    fun  updateMainPoPup(mainPoPupResult: BannerResult)
}
