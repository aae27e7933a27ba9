/*
 * Shows the user agreement, which the server supplies as image URLs. The screen implements
 * LoginView only to get those results from LoginPresenter, and of its callbacks only
 * updateUserProtocol does anything. onCreate sends the request, and the answer is turned into a
 * small HTML page for the web view.
 */
package com.torvador.beautifulspell.ui.activity

import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.BaseAbstractActivity
import com.torvador.beautifulspell.base.BaseToolbar
import com.torvador.beautifulspell.http.message.result.LoginResult
import com.torvador.beautifulspell.http.message.result.UserProtocolResult
import com.torvador.beautifulspell.mvp.present.LoginPresenter
import com.torvador.beautifulspell.mvp.view.LoginView
import kotlinx.android.synthetic.main.activity_user_protocol.*

class UserProtocolActivity : BaseAbstractActivity(),LoginView {

    private var mLoginPresenter = LoginPresenter(this)


    // Only the image at index 1 is shown; with fewer than two URLs nothing is loaded.
    override fun updateUserProtocol(userProtocolResults: UserProtocolResult) {
        val imgs = userProtocolResults.imgs
        if(imgs.size > 1){
            val sb = StringBuffer()
            val img = imgs[1]
            sb.append("<img src=\"").append(img).append("\"/>")
            // The CSS stretches the image to the web view's width, and the zero margin and padding
            // on the body let it fill the page edge to edge.
            var html= "<html><head><style>img{width:100% !important;}</style></head><body"+"  style='margin:0;padding:0'>" +sb+"</body>"+"</html>"
            webview_user_protocol.loadContent(html)
        }
    }
    override fun updateGetVerifyCode() {

    }

    override fun updateLoginResult(loginResult: LoginResult) {

    }

    override fun bindPhone() {}

    override fun setToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder {
        builder.setTitle("用户协议")
        return builder
    }

    override fun onCreate() {
        mLoginPresenter.getUserProtocol()
    }

    override fun loadLayout(): Int {
        return R.layout.activity_user_protocol
    }

}
