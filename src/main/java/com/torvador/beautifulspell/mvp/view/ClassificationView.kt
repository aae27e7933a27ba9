/*
 * Delivers a list of ClassificationInfo items to the screen implementing this single callback.
 */
package com.torvador.beautifulspell.mvp.view

import com.torvador.beautifulspell.base.BaseView
import com.torvador.beautifulspell.http.message.result.ClassificationInfo

interface ClassificationView : BaseView {

    fun queryClassificationResult(result: List<ClassificationInfo>)
}
