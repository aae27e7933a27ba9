/*
 * Single callback delivering a HospitalDetailResult to the screen implementing this view.
 */
package com.torvador.beautifulspell.mvp.view

import com.torvador.beautifulspell.base.BaseView
import com.torvador.beautifulspell.http.message.result.HospitalDetailResult

interface HospitalView : BaseView {

    fun queryHospitalDetailResult(result: HospitalDetailResult)
}
