/*
 * Shows a paged list of orders for one order type and acts on single orders.
 * StoreItemOrderPresenter does the requests and calls back through the StoreItemOrderView methods
 * below. initView reads the tab index, maps it to an order type, builds the adapter, attaches
 * listeners and subscribes to event-bus channels; lazyLoad then starts the first refresh. mPage is
 * the state shared between requests and results: it is set before every list request and read in
 * queryOrderListResult to choose between replacing, appending, showing the empty view or ending
 * load-more.
 */
package com.torvador.beautifulspell.ui.fragment

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.BaseLazyFragment
import com.torvador.beautifulspell.http.message.result.LogisticsInfoResult
import com.torvador.beautifulspell.http.message.result.OrderDetailResult
import com.torvador.beautifulspell.http.message.result.OrderInfo
import com.torvador.beautifulspell.http.message.result.OrderListResult
import com.torvador.beautifulspell.http.message.result.WechatPaySignResult
import com.torvador.beautifulspell.mvp.present.StoreItemOrderPresenter
import com.torvador.beautifulspell.mvp.view.StoreItemOrderView
import com.torvador.beautifulspell.ui.activity.LogisticsInfoActivity
import com.torvador.beautifulspell.ui.activity.OrderDetailActivity
import com.torvador.beautifulspell.ui.adapter.OrderListAdapter
import com.torvador.beautifulspell.util.CheckUserUtil
import com.torvador.beautifulspell.util.WxShareProgramUtli
import com.torvador.beautifulspell.widget.CustomLoadMoreView
import com.torvador.beautifulspell.widget.VDialog
import com.torvador.beautifulspell.wxapi.PayWx
import com.yixiang.game.yuewan.basic.extend.toastNomal

/**
 * 订单列表
 */
class OrderListFragment : BaseLazyFragment(), StoreItemOrderView {

    /**
     * Stays null until initRecyclerView runs, so addListener must run after it, or its safe calls
     * attach nothing.
     */
    private var mAdapter: OrderListAdapter? = null
    private var mType = 1
    /**
     * Page of the latest list request; 1 means a refresh, and any higher value means a load-more.
     */
    private var mPage = 1
    private val mPresenter = StoreItemOrderPresenter(this)
    /**
     * Starts empty and is handed to the adapter as its first data; it is handed back again when
     * the first page comes back empty.
     */
    private var mDatas: List<OrderInfo> = mutableListOf<OrderInfo>()


    override fun getLayoutResource(): Any {
       return R.layout.fragment_order_list
    }

    override fun initView() {
        showSuccessView()
        // Bundle.getInt returns 0 for a missing key, so a bundle without "type" gives tab 0, while
        // no bundle at all gives 1.
        mType = if (arguments != null) getArguments()!!.getInt("type") else 1

        // 将页签序号转换为接口的订单类型
        mType = when(mType) {
            // Worked example: tab 3 becomes type 5, and tab 5 becomes type 10; an index outside 0
            // to 5 is passed on unchanged.
            0 -> 0
            1 -> 1
            2-> 4
            3-> 5
            4-> 7
            5-> 10
            else -> mType
        }
        
        // The adapter must exist before addListener attaches listeners to it.
        initRecyclerView()
        addListener()
        // Both observers are bound to this fragment's lifecycle.
        registerEventBus()
    }

    override fun lazyLoad() {
        autoRefresh()
    }

    /**
     * SwipeRefreshLayout自动刷新
     */
    private fun autoRefresh() {
        // Setting isRefreshing from code does not call OnRefreshListener, so the spinner is
        // switched on here and the page-1 request is sent directly.
        view!!.findViewById<SwipeRefreshLayout>(R.id.srl_order_list).post(object : Runnable {
            override fun run() {
                view!!.findViewById<SwipeRefreshLayout>(R.id.srl_order_list).isRefreshing = true
                mPage = 1
                mPresenter?.queryOrderListRequest(mType, mPage)
            }
        })
    }

    private fun registerEventBus() {
        LiveEventBus
                .get("result_wxpay", Int::class.java)
                .observe(this, object: Observer<Int> {
                    override fun onChanged(resultCode: Int?) {
                        // Codes -1 and -2 show a failure toast, 100 reloads from page 1, and any
                        // other code is ignored.
                        when(resultCode) {
                            -1 -> {
                                "支付失败".toastNomal()
                            }
                            -2 -> {
                                "支付失败".toastNomal()
                            }
                            100 -> {
                                //支付成功
                                autoRefresh()
                            }
                        }
                    }
                })


        // Any value posted on this channel triggers a reload, and the payload is not read.
        LiveEventBus.get("refresh_order_list", String::class.java).observe(this, object : Observer<String> {
            override fun onChanged(s: String?) {
                autoRefresh()
            }
        })
    }

    private fun addListener(){
        view!!.findViewById<SwipeRefreshLayout>(R.id.srl_order_list).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                mPage = 1
                mPresenter?.queryOrderListRequest(mType, mPage)
            }
        })

        mAdapter?.setOnLoadMoreListener(object: BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // The page is raised before the request, so the result is appended, or it ends
                // load-more when it comes back empty.
                mPage++
                mPresenter?.queryOrderListRequest(mType, mPage)
            }
        })

        mAdapter?.setOnItemClickListener(object: BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // A missing order_id is sent on as an empty string.
                val info = adapter?.getItem(position) as OrderInfo

                // 查看订单详情
                val intent = Intent(activity, OrderDetailActivity::class.java)
                intent.putExtra("order_id", info.order_id?: "")
                startActivity(intent)
            }
        })

        mAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Child views whose ids are not listed here are ignored.
                when(view?.id) {
                    R.id.tv_logistics_order_item -> {
                        // 物流信息
                        val info = adapter?.getItem(position) as OrderInfo
                        val intent = Intent(activity, LogisticsInfoActivity::class.java)
                        intent.putExtra("order_id", info.order_id?: "")
                        startActivity(intent)
                    }
                    R.id.tv_pay_order_item -> {
                        // The presenter answers through repayOrderResult, which passes the sign
                        // data to PayWx; registerEventBus listens on result_wxpay for the outcome.
                        val info = adapter?.getItem(position) as OrderInfo
                        // 继续付款
                        mPresenter.repayOrderRequest(info.order_id)
                    }
                    R.id.tv_confirm_receive_order_item -> {
                        //确认收货
                        val info = adapter?.getItem(position) as OrderInfo
                        // The request is sent only after the dialog is confirmed, and success
                        // returns through confirmOrderReceiveResult.
                        confirmOrderReceive(info.order_id)

                    }
                    R.id.tv_invite_order_item -> {
                        // 邀请好友
                        val info = adapter?.getItem(position) as OrderInfo
                        // The mini-program path carries the group id, the order id and the current
                        // user id; the first entry of imgs is passed as the share image.
                        val path = "pages/pinDetail/pinDetail?group_id=${info.group_id}" +
                                "&group_order_id=${info.order_id}&userid=${CheckUserUtil.getUserId()}"
                        val message =
                                "快来\u00a5${info.amount}一起拼${info.name}!"
                        WxShareProgramUtli.shareWxMiniProgram(path, mContext, info.imgs!![0], path,
                                "美易拼",message)
                    }
                }
            }
        })
    }

    private fun confirmOrderReceive(orderId: String?) {
        // The dialog reports the user's choice by sending a Message to this Handler.
        VDialog.getDialogInstance().showCommonOkCancleDialog(activity,
                "请确认您已收到商品",
                object : Handler(){
                    override fun handleMessage(msg: Message) {
                        super.handleMessage(msg)
                        // Only VDialog.OK sends the confirmation. Any other message
                        // from the dialog does nothing.
                        if(msg.what == VDialog.OK){
                           mPresenter.confirmOrderReceiveRequest(orderId?: "")
                        }
                    }

                })
    }

    private fun initRecyclerView() {
        mAdapter = OrderListAdapter(mDatas)
        // Load-more starts enabled and is switched off again after page 1 when that page does not
        // fill the list.
        mAdapter?.setLoadMoreView(CustomLoadMoreView())
        mAdapter?.setEnableLoadMore(true)

        view?.findViewById<RecyclerView>(R.id.recyclerview_order_list)!!.adapter = mAdapter
    }

    override fun queryOrderListResult(result: OrderListResult) {
        // Both spinners are stopped first, whatever the result holds.
        view!!.findViewById<SwipeRefreshLayout>(R.id.srl_order_list).isRefreshing = false
        mAdapter?.loadMoreComplete()
        // A non-empty list replaces the data on page 1 and is appended on later pages.
        if (result.list!= null && result.list?.isNotEmpty()!!) {
            if (mPage == 1) {
                mAdapter?.setNewData(result.list)
                // When the first page fits on screen, this keeps the adapter from requesting page
                // 2 at once.
                mAdapter?.disableLoadMoreIfNotFullPage(view!!.findViewById<RecyclerView>(R.id.recyclerview_order_list))
            } else {
                mAdapter?.addData(result.list!!)
            }
        } else {
            // An empty or null list shows the no-order layout on page 1 and marks the end of data
            // on later pages.
            if (mPage == 1) {
                // 空白页
                mAdapter?.setEmptyView(R.layout.layout_no_order, view!!.findViewById<RecyclerView>(R.id.recyclerview_order_list))
                mAdapter?.setNewData(mDatas)
            } else {
                mAdapter?.loadMoreEnd()
            }
        }
    }

    /**
     * Reloads from page 1 so that the confirmed order shows its new state.
     */
    override fun confirmOrderReceiveResult() {
        // 确认收货成功
        autoRefresh()
    }

    override fun repayOrderResult(result: WechatPaySignResult) {
        PayWx.sendPayRequest(mContext, result)
    }

    /**
     * These callbacks from the view interface do nothing in this list.
     */
    override fun cancelOrderResult() {
    }

    override fun queryLogisticsResult(result: LogisticsInfoResult) {

    }

    override fun queryOrderDetailResult(result: OrderDetailResult) {


    }

    override fun updateOrderPayResult(result: WechatPaySignResult) {

    }
}
