/*
 * Shows the privacy agreement as a column of full-width images in a WiWebView. onCreate posts a
 * task to App.globalHandler that turns a fixed list of image URLs into one HTML page and loads it,
 * while setToolbar and loadLayout supply the title and layout.
 */
package com.torvador.beautifulspell.ui.activity

import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.App
import com.torvador.beautifulspell.base.BaseAbstractActivity
import com.torvador.beautifulspell.base.BaseToolbar
import com.torvador.beautifulspell.html5.WiWebView

/**
 *@description: 隐私协议
 */

class PrivacyProtocolSettingActivity : BaseAbstractActivity() {

    override fun onCreate() {
        // The page is built and loaded as a later message on App.globalHandler rather than inline
        // in onCreate.
        App.globalHandler.post {
            val pics = listOf("https://img.example/images/2019/1029/51176122629.png",
                    "https://img.example/images/2019/1029/64176152631.png",
                    "https://img.example/images/2019/1029/25171072633.png",
                    "https://img.example/images/2019/1029/20176812635.png",
                    "https://img.example/images/2019/1029/73175132637.png",
                    "https://img.example/images/2019/1029/68177442639.png",
                    " https://img.example/images/2019/1029/99175272641.png",
                    "https://img.example/images/2019/1029/23173142643.png",
                    "https://img.example/images/2019/1029/96172232645.png")
            val picStr = StringBuffer()
            // Each URL becomes one img tag in list order, so the nine URLs give nine tags back to
            // back.
            pics?.takeIf { it.isNotEmpty() }?.forEachIndexed { _, s -> picStr.run { append("<img src=\"${s}\"/>") } }
            var pre = "<html><head><style>img{width:100% !important;}</style></head><body"
            val bodyStyle = "  style='margin:0;padding:0'"
            // The style is added before the body tag closes, giving a body with zero margin and
            // padding followed by the images. The closing html tag is added when the page is
            // loaded.
            pre += "$bodyStyle>$picStr</body>"
            findViewById<WiWebView>(R.id.webview_user_protocol).loadContent(pre + "</html>")
        }
    }

    override fun setToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder {
        builder.setTitle("隐私协议")
        return builder
    }

    override fun loadLayout(): Int {
        return R.layout.activity_user_protocol
    }
}
