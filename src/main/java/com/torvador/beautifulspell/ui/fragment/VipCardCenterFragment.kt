/*
 * Shows the VIP card center page with one button, which opens the WeChat login screen when no user
 * token is stored or otherwise opens the vipDetail page of the WeChat mini program.
 */
package com.torvador.beautifulspell.ui.fragment

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.ViewPagerFragment
import com.torvador.beautifulspell.ui.activity.WeChatLoginActivity
import com.torvador.beautifulspell.util.ActivityTools
import com.torvador.beautifulspell.util.CheckUserUtil
import com.torvador.beautifulspell.util.WxShareProgramUtli

class VipCardCenterFragment : ViewPagerFragment() {
    override fun getLayoutResource(): Any {
       return R.layout.fragment_vip_card_center
    }

    override fun initView() {
        showSuccessView()
        view!!.findViewById<AppCompatTextView>(R.id.tv_goto_program).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // TextUtils.isEmpty treats both a null and an empty token as logged out.
                if (TextUtils.isEmpty(CheckUserUtil.getUserToken())) {
                    ActivityTools.startActivity(WeChatLoginActivity::class.java, false)
                } else {
                    WxShareProgramUtli.openMiniProgram("/pages/vipDetail/vipDetail", mContext)
                }
            }
        })
    }

}
