/*
 * Single callback through which an implementing screen receives a ChoiceCityResult.
 */
package com.torvador.beautifulspell.mvp.view

import com.torvador.beautifulspell.base.BaseView
import com.torvador.beautifulspell.http.message.result.ChoiceCityResult

interface ChoiceCityView : BaseView {

    fun updateChoiceCity(choiceCityResult: ChoiceCityResult)
}
