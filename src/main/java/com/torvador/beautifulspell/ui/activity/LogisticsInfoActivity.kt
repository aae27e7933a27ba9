/*
 * Shows delivery tracking for one order: the carrier name, tracking number, phone number and a
 * list of tracking steps. onCreate reads order_id, sets up the list, sends one logistics request
 * through StoreItemOrderPresenter and wires the copy button. queryLogisticsResult then fills the
 * views. The activity implements all of StoreItemOrderView, but it starts only the logistics
 * query, so the other callbacks here have empty bodies.
 */
package com.torvador.beautifulspell.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.BaseAbstractActivity
import com.torvador.beautifulspell.base.BaseToolbar
import com.torvador.beautifulspell.http.message.result.LogisticsInfoResult
import com.torvador.beautifulspell.http.message.result.OrderDetailResult
import com.torvador.beautifulspell.http.message.result.OrderListResult
import com.torvador.beautifulspell.http.message.result.WechatPaySignResult
import com.torvador.beautifulspell.mvp.present.StoreItemOrderPresenter
import com.torvador.beautifulspell.mvp.view.StoreItemOrderView
import com.torvador.beautifulspell.ui.adapter.LogisticsInfoListadapter
import com.yixiang.game.yuewan.basic.extend.toastShort
import kotlinx.android.synthetic.main.activity_logistics_info.*

class LogisticsInfoActivity : BaseAbstractActivity(), StoreItemOrderView {

    private val mPresenter = StoreItemOrderPresenter(this)
    private var mOrderId: String? = null
    private var mAdapter: LogisticsInfoListadapter? = null
    private val mDatas: MutableList<LogisticsInfoResult.DetailBean> = mutableListOf()

    override fun setToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder {
        builder.setTitle("物流信息")
        return builder
    }

    override fun loadLayout(): Int = R.layout.activity_logistics_info

    override fun onCreate() {
        // A missing extra leaves this null, and the request then sends an empty string.
        mOrderId = intent.getStringExtra("order_id")
        initRecyclerView()
        queryLogistics()
        addListener()
    }

    private fun addListener() {
        tv_copy_logistics.setOnClickListener {
            // This copies whatever the number view shows when the button is tapped, so a tap
            // before the result arrives copies the layout's initial text.
            val text = tv_sn_logistics.text
            val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val cd: ClipData = ClipData.newPlainText("text", text)
            manager.setPrimaryClip(cd)
            toastShort("复制成功")
        }
    }

    private fun initRecyclerView() {
        // Taking focus away from the list stops it from grabbing focus when the page lays out.
        recyclerview_logistics.setFocusable(false)
        mAdapter = LogisticsInfoListadapter(mDatas)
        recyclerview_logistics.adapter = mAdapter

    }

    private fun queryLogistics() {
        // mPresenter is a non-null val, so this block always runs.
        mPresenter?.let { it.queryLogisticsRequest(mOrderId ?: "") }
    }

    override fun queryLogisticsResult(result: LogisticsInfoResult) {
        tv_name_logistics.text = result.name
        tv_sn_logistics.text = result.no
        tv_phone_number_logistics.text = result.phone
        // A null detail list falls back to mDatas, the list the adapter was created with, so the
        // steps list is shown empty instead of being given null.
        mAdapter?.setNewData(result.detail ?: mDatas)
    }

    // The remaining StoreItemOrderView callbacks are left empty because this screen never sends
    // the requests that would trigger them.
    override fun queryOrderDetailResult(result: OrderDetailResult) {
    }

    override fun updateOrderPayResult(result: WechatPaySignResult) {
    }

    override fun queryOrderListResult(result: OrderListResult) {
    }

    override fun confirmOrderReceiveResult() {
    }

    override fun cancelOrderResult() {
    }

    override fun repayOrderResult(result: WechatPaySignResult) {
    }
}
