/*
 * Shows either a feedback screen or an after-sales screen, chosen by the intent's type extra, with
 * a button that opens a customer-service chat through CheckUserUtil.
 */
package com.torvador.beautifulspell.ui.activity

import androidx.appcompat.widget.AppCompatTextView
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.BaseAbstractActivity
import com.torvador.beautifulspell.base.BaseToolbar
import com.torvador.beautifulspell.util.CheckUserUtil

class FeedBackActivity : BaseAbstractActivity() {

    /**
     * 0：意见反馈
     * 1：退换货
     */
    private var type = 0
    override fun onCreate() {
        // type is assigned in setToolbar, so this text matches the title only if setToolbar ran
        // before onCreate.
        if (type == 1) {
            findViewById<AppCompatTextView>(R.id.tv_tip).text = "售后/退货问题请联系客服"
        } else {
            findViewById<AppCompatTextView>(R.id.tv_tip).text = "请联系客服给我们留言反馈"
        }
        findViewById<AppCompatTextView>(R.id.tv_customer_service).setOnClickListener {
            CheckUserUtil.MeiQiaChat()
        }
    }

    override fun setToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder {
        // Any value other than 1, including a missing extra, gives the feedback title and tip.
        type = intent.getIntExtra("type", 0)
        if (type == 1) {
            builder.setTitle("退货/售后")
        } else {
            builder.setTitle("意见与反馈")
        }
        return builder
    }

    override fun loadLayout(): Int {
        return R.layout.activity_feed_back
    }
}
