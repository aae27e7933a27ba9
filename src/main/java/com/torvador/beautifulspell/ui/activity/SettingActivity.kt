/*
 * Settings screen with links to the user agreement and privacy pages and a logout entry. onCreate
 * hides logout when CheckUserUtil has no token and sets a fixed version label. ButterKnife binds
 * onViewClicked to three text views: it opens the agreement screens directly and sends logout
 * through a VDialog confirmation whose Handler receives the choice.
 */
package com.torvador.beautifulspell.ui.activity

import android.os.Handler
import android.os.Message
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import butterknife.OnClick

import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.BaseAbstractActivity
import com.torvador.beautifulspell.base.BaseToolbar
import com.torvador.beautifulspell.util.CheckUserUtil
import com.torvador.beautifulspell.widget.VDialog

import org.jetbrains.anko.startActivity

/**
 *@description: 设置
 */

class SettingActivity : BaseAbstractActivity() {

    override fun onCreate() {
        // A null or empty token counts as logged out, so the logout row is removed from the layout
        // with GONE. The null test short-circuits before isEmpty is called.
        if (CheckUserUtil.getUserToken()==null||CheckUserUtil.getUserToken()?.isEmpty()!!){
            val logout = findViewById<AppCompatTextView>(R.id.tv_user_logout_setting)
            logout.visibility = View.GONE}
        val version = findViewById<AppCompatTextView>(R.id.tv_version_setting)
        version.text = "v1.0.0"
    }

    override fun loadLayout(): Int {
        return R.layout.activity_setting
    }

    override fun setToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder {
        builder.setTitle("设置")
        return builder
    }
    @OnClick(R.id.tv_user_agreement_setting, R.id.tv_privacy_protocol_setting, R.id.tv_user_logout_setting)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tv_user_agreement_setting -> startActivity<UserProtocolActivity>()
            R.id.tv_privacy_protocol_setting -> startActivity<PrivacyProtocolSettingActivity>()
            R.id.tv_user_logout_setting -> {
                // The dialog reports the choice as a Message. Only VDialog.OK logs out through
                // CheckUserUtil and closes this screen; any other code does nothing.
                VDialog.dialogInstance.showCommonOkCancleDialog(this,"确认退出登录?",object:Handler(){
                    override fun handleMessage(msg: Message) {
                        super.handleMessage(msg)
                        when(msg.what){
                            VDialog.OK->{
                                CheckUserUtil.logOut()
                                finish()
                            }
                        }
                    }

                })
            }

        }
    }
}
