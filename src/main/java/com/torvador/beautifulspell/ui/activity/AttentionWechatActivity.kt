/*
 * A full-screen page with no toolbar that shows a single remote image in a WebView. It builds the
 * page the same way as the about page, with a style that stretches images to full width and zero
 * body margin. It also copies a fixed account name to the clipboard on request and closes from its
 * own back icon.
 */
package com.torvador.beautifulspell.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.gyf.immersionbar.ImmersionBar
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.BaseAbstractActivity
import com.torvador.beautifulspell.base.BaseToolbar
import com.yixiang.game.yuewan.basic.extend.toastShort
import kotlinx.android.synthetic.main.activity_attention_wechat.*

/**
 * @describe 关注微信页面
 */

class AttentionWechatActivity : BaseAbstractActivity() {

    // Returning null gives no toolbar, so the layout's back icon is what closes this screen.
    override fun setToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null

    override fun onCreate() {

        // A light status-bar font is used over the full-screen image.
        ImmersionBar.with(mContext).statusBarDarkFont(false).init()

        val bodyStr = StringBuffer()
        bodyStr.append("<img src=\"https://img.picture-host.example/images/2019/0918/38146962902.png\"/>")

        val htmlStr = java.lang.StringBuilder()
            .append("<html><head><style>img{width:100% !important;}</style></head><body  style='margin:0;padding:0'>")
            .append(bodyStr)
            .append("</body>")
            .append("</html>")
            .toString()


        webview_attention_wechat.loadContent(htmlStr)


        // 复制公众号名称到剪贴板
        tv_copy_myp.setOnClickListener {
            val cmb: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // "text" is only the clip's label; the copied content is the fixed name.
            val clipData: ClipData = ClipData.newPlainText("text", "优选汇")
            cmb.setPrimaryClip(clipData)

            toastShort("复制成功")
        }

        iv_back_attention_wechat.setOnClickListener {
            finish()
        }


    }

    override fun loadLayout(): Int = R.layout.activity_attention_wechat

}
