/*
 * A concrete BaseWebActivity whose web, refresh, file-chooser and view hooks are all empty, and
 * whose toolbar builder is returned unchanged. It therefore adds nothing beyond what
 * BaseWebActivity does with these hooks.
 */
package com.torvador.beautifulspell.ui.activity

import android.net.Uri
import android.webkit.ValueCallback
import com.torvador.beautifulspell.base.BaseToolbar
import com.torvador.beautifulspell.base.BaseWebActivity

class BaseActiveWebActivity : BaseWebActivity() {

    override fun onCreateWeb() {

    }

    override fun onRefresh() {

    }

    override fun showFileSelect(uploadMsg: ValueCallback<Array<Uri>>) {

    }

    override fun initView() {

    }

    override fun setToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder? {
        return builder
    }
}
