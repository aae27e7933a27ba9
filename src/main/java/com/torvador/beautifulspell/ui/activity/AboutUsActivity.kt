/*
 * Shows a fixed stack of remote images as one HTML page in a WebView, leaving one image out when
 * the launching intent sets the "memeber" extra to 1. The image tags are gathered first, then
 * wrapped in a page whose style stretches every image to full width with zero body margin, and the
 * finished string is loaded as HTML text.
 */
package com.torvador.beautifulspell.ui.activity

import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.BaseAbstractActivity
import com.torvador.beautifulspell.base.BaseToolbar
import kotlinx.android.synthetic.main.activity_about_us.*

/**
 * @describe 关于我们页面
 */

class AboutUsActivity : BaseAbstractActivity() {

    override fun setToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder {
        builder.setTitle("关于我们")
        return builder
    }

    override fun onCreate() {
        // A missing extra reads as 0, so the extra image is shown unless the caller passes exactly
        // 1.
        val member = intent.getIntExtra("memeber",0)

        val bodyStr = StringBuffer()
        bodyStr.append("<img  src=\"https://img.picture-host.example/images/2019/0822/21161335242.png\"/>")
        bodyStr.append("<img  src=\"https://img.picture-host.example/images/2019/0822/89165395242.png\"/>")
        bodyStr.append("<img  src=\"https://img.picture-host.example/images/2019/0822/74161385242.png\"/>")
        if (member != 1) {
            bodyStr.append("<img src=\"https://img.picture-host.example/images/2019/0822/87161735242.png\"/>")
        }
        bodyStr.append("<img  src=\"https://img.picture-host.example/images/2019/0822/28163125242.png\"/>")
        bodyStr.append("<img src=\"https://img.picture-host.example/images/2019/0822/29168985242.png\"/>")

        val htmlStr = StringBuilder()
            .append("<html><head><style>img{width:100% !important;}</style></head><body  style='margin:0;padding:0'>")
            .append(bodyStr)
            .append("</body>")
            .append("</html>")
            .toString()

        // No base or history URL is given, since every image tag uses an absolute address.
        webview_about_us.loadDataWithBaseURL(null,htmlStr,"text/html","utf-8",null)

    }

    override fun loadLayout(): Int = R.layout.activity_about_us

}
