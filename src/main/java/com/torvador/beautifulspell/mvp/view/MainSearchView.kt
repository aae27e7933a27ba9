/*
 * Delivers search results, which reuse the MainPagerResult type, to the implementing screen.
 */
package com.torvador.beautifulspell.mvp.view

import com.torvador.beautifulspell.base.BaseView
import com.torvador.beautifulspell.http.message.result.MainPagerResult

interface MainSearchView : BaseView {

    fun updateSearchResult(mainPagerResult: MainPagerResult)
}
