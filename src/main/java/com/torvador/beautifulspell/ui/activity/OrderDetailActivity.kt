/*
 * Shows one order's details and lets the user act on the order according to its status. onCreate
 * reads the order id from the intent, registers for payment results and asks the presenter for the
 * details. The presenter answers through the StoreItemOrderView callbacks, and
 * queryOrderDetailResult redraws every section from the returned OrderDetailResult. Cancel and
 * confirm-receipt results re-query the details, so the screen redraws from fresh data.
 * mOrderDetailInfo holds the last result for the click handlers, and mCountDownDisposable holds
 * the single running countdown, which is disposed before a new one starts and when the activity is
 * destroyed.
 */
package com.torvador.beautifulspell.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.BaseAbstractActivity
import com.torvador.beautifulspell.base.BaseToolbar
import com.torvador.beautifulspell.http.message.result.LogisticsInfoResult
import com.torvador.beautifulspell.http.message.result.OrderDetailResult
import com.torvador.beautifulspell.http.message.result.OrderListResult
import com.torvador.beautifulspell.http.message.result.WechatPaySignResult
import com.torvador.beautifulspell.mvp.present.StoreItemOrderPresenter
import com.torvador.beautifulspell.mvp.view.StoreItemOrderView
import com.torvador.beautifulspell.ui.adapter.OrderEcardListadapter
import com.torvador.beautifulspell.ui.adapter.OrderManualListadapter
import com.torvador.beautifulspell.util.ActivityTools
import com.torvador.beautifulspell.util.CheckUserUtil
import com.torvador.beautifulspell.util.ImageLoaderUtils
import com.torvador.beautifulspell.util.ToastUitl
import com.torvador.beautifulspell.util.WxShareProgramUtli
import com.torvador.beautifulspell.widget.VDialog
import com.torvador.beautifulspell.wxapi.PayWx
import com.yixiang.game.yuewan.basic.extend.toastShort
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

class OrderDetailActivity : BaseAbstractActivity(), StoreItemOrderView, View.OnClickListener {

    /**
     * The presenter gets this activity as its view, so each request made here is answered by one
     * of the override callbacks below.
     */
    private val mPresenter = StoreItemOrderPresenter(this)
    /**
     * Holds the countdown subscription made in countDownDisposable; it is null until a countdown
     * starts and is reset to null on destroy.
     */
    private var mCountDownDisposable: Disposable? = null
    /**
     * Comes from the "order_id" intent extra; when that extra is absent, every request sends an
     * empty string instead.
     */
    private var mOrderId: String? = null
    /**
     * Holds the last result from queryOrderDetailResult and stays null until the first one
     * arrives, so click handlers that read it before then get null fields or fall back to 0.
     */
    private var mOrderDetailInfo: OrderDetailResult? = null

    // Looks up a view of the given type by its id.
    private inline fun <reified T : View> find(id: Int): T = findViewById<T>(id)

    override fun setToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder {
        builder.setTitle("订单详情")
        return builder
    }

    override fun onCreate() {
        rigisterEventBus()
        // The id is kept for the whole screen's life, and every later re-query reuses it.
        mOrderId = intent.getStringExtra("order_id")
        mPresenter.queryOrderDetailRequest(mOrderId ?: "")
        addListener()
    }

    private fun rigisterEventBus() {
        // Observed with this activity as the lifecycle owner. Codes -2 and -1 both show a
        // payment-failed toast, and 100 re-queries the order so the paid status and its bottom
        // menu appear. Any other code is ignored.
        LiveEventBus.get("result_wxpay", Int::class.java).observe(this, Observer {
            if (it != null && it == -2) {
                ToastUitl.showShort("支付失败")
            } else if (it != null && it == -1) {
                ToastUitl.showShort("支付失败")
            } else if (it != null && it == 100) {
                mPresenter.queryOrderDetailRequest(mOrderId ?: "")
            }
        })
    }

    private fun addListener() {
        // Every listed view routes to onClick, which tells them apart by id; a view added here
        // without a matching branch there does nothing when tapped.
        find<View>(R.id.tv_logistics_order_detail).setOnClickListener(this)
        find<View>(R.id.tv_confirm_receive_order_detail).setOnClickListener(this)
        find<View>(R.id.tv_cancel_order_detail).setOnClickListener(this)
        find<View>(R.id.tv_pay_order_detail).setOnClickListener(this)
        find<View>(R.id.tv_regroup_order_detail).setOnClickListener(this)
        find<View>(R.id.tv_invite_order_detail).setOnClickListener(this)
        find<View>(R.id.tv_group_detail_order_detail).setOnClickListener(this)
        find<View>(R.id.layout_project_info).setOnClickListener(this)
        find<View>(R.id.tv_copy_order_detail).setOnClickListener(this)
        find<View>(R.id.ll_customer_service_order_detail).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_logistics_order_detail -> {
                val intent = Intent(this, LogisticsInfoActivity::class.java)
                // The logistics screen receives the same "order_id" extra this screen was started
                // with.
                intent.putExtra("order_id", mOrderId)
                this.startActivity(intent)
            }
            R.id.tv_confirm_receive_order_detail -> {
                confirmOrderReceive(mOrderId)
            }
            R.id.tv_copy_order_detail -> {
                // Copies whatever the order number text view shows, which setOrderInfo fills with
                // result.order_id; before the first result it holds whatever the layout set.
                val order_sn = find<AppCompatTextView>(R.id.tv_order_sn_order_detail).text
                val clipboard = getSystemService("clipboard") as ClipboardManager
                val textCD = ClipData.newPlainText("text", order_sn)
                clipboard.setPrimaryClip(textCD)
                toastShort(this, "复制成功")
            }
            R.id.layout_project_info -> {
                val bundle = Bundle()
                // Falls back to goods_id 0 when no details have loaded yet.
                bundle.putInt("goods_id", mOrderDetailInfo?.goods_id ?: 0)
                ActivityTools.startActivityBundle(StoreItemDetailActivity::class.java, bundle, false)
            }
            R.id.tv_cancel_order_detail -> {
                cancelOrder(mOrderId)
            }
            R.id.ll_customer_service_order_detail -> {
                // Chat needs a logged-in user with a bound phone. With no token the WeChat login
                // opens, and a stored phone of "0" opens phone binding; either case returns
                // without opening the chat.
                if (TextUtils.isEmpty(CheckUserUtil.getUserToken())) {
                    ActivityTools.startActivity(WeChatLoginActivity::class.java, false)
                    return;
                }
                val userInfo = CheckUserUtil.getUserInfo()
                if (userInfo.phone.equals("0")) {
                    ActivityTools.startActivity(BindPhoneActivity::class.java, false);
                    return;
                }
                CheckUserUtil.MeiQiaChat();
            }
            R.id.tv_pay_order_detail -> {
                // Asks the presenter for a new payment sign, and the answer arrives in
                // repayOrderResult.
                mPresenter.repayOrderRequest(mOrderId ?: "")
            }
            R.id.tv_regroup_order_detail -> {
                // The token is URL-encoded as UTF-8 because it is appended as a query parameter of
                // the mini program path.
                val voucherUtf = URLEncoder.encode(CheckUserUtil.getUserToken(), "utf-8");
                val path = "pages/pinDetail/pinDetail?group_id=" + mOrderDetailInfo?.group_id + "&group_order_id=" + mOrderDetailInfo?.group_order_id + "&token=" + voucherUtf
                WxShareProgramUtli.openMiniProgram(path, this)
            }
            R.id.tv_group_detail_order_detail -> {
                val voucherUtf = URLEncoder.encode(CheckUserUtil.getUserToken(), "utf-8");
                val path = "pages/shopDetail/shopDetail?id=0&goods_id=" + mOrderDetailInfo?.goods_id + "&token=" + voucherUtf
                WxShareProgramUtli.openMiniProgram(path,this)
            }
            R.id.tv_invite_order_detail -> {
                // The invite path carries the user id rather than the token, and the same path
                // string is passed twice to shareWxMiniProgram.
                val path =
                    "pages/pinDetail/pinDetail?group_id=" + mOrderDetailInfo?.group_id + "&group_order_id=" + mOrderDetailInfo?.group_order_id + "&userid=" + CheckUserUtil.getUserId()
                // The share title is built from the order amount and the goods name; for example,
                // amount 9.9 and name X give "快来¥9.9一起拼X!".
                val title = "快来¥" + mOrderDetailInfo?.amount + "一起拼" + mOrderDetailInfo?.name + "!"
                WxShareProgramUtli.shareWxMiniProgram(path,this,mOrderDetailInfo?.imgs?.get(0),path,"美易拼",title)
            }
        }
    }

    private fun cancelOrder(orderId: String?) {
        // The dialog reports the user's choice as a Message to this Handler.
        VDialog.dialogInstance.showCommonOkCancleDialog(this, "确定要取消该订单吗", object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Only VDialog.OK sends the cancel request, and any other message does nothing.
                // The order id is the one captured when the dialog opened.
                when (msg.what) {
                    VDialog.OK -> {
                        mPresenter.cancelOrderRequest(orderId ?: "")
                    }
                }
            }
        })

    }

    private fun confirmOrderReceive(orderId: String?) {
        VDialog.dialogInstance.showCommonOkCancleDialog(this, "请确认您已收到商品", object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Only VDialog.OK sends the confirm request, and any other message does nothing.
                when (msg.what) {
                    VDialog.OK -> {
                        mPresenter.confirmOrderReceiveRequest(orderId ?: "")
                    }
                }
            }
        })
    }

    override fun confirmOrderReceiveResult() {
        // Re-querying redraws the status and bottom menu for the received order, and the
        // empty-string post on "refresh_order_list" lets any screen observing that key reload.
        mPresenter.queryOrderDetailRequest(mOrderId ?: "")
        LiveEventBus.get<String>("refresh_order_list").post("")
    }

    override fun cancelOrderResult() {
        mPresenter.queryOrderDetailRequest(mOrderId ?: "")
        LiveEventBus.get<String>("refresh_order_list").post("")
        // Stops the ticking text at once, before the re-queried result arrives and setOrderStatus
        // disposes it again.
        mCountDownDisposable?.dispose()
    }

    override fun queryOrderDetailResult(result: OrderDetailResult) {
        mOrderDetailInfo = result
        // goods_type 2 shows the shipping address block and hides the contact block; every other
        // type shows the contact name and phone instead.
        if (result.goods_type == 2) {
            find<LinearLayoutCompat>(R.id.ll_address_info_order_detail).visibility = View.VISIBLE
            find<LinearLayoutCompat>(R.id.ll_contact_info_order_detail).visibility = View.GONE
            setShippingAddress(result)
        } else {
            find<LinearLayoutCompat>(R.id.ll_address_info_order_detail).visibility = View.GONE
            find<LinearLayoutCompat>(R.id.ll_contact_info_order_detail).visibility = View.VISIBLE
            setContactInfo(result)
        }
        setOrderInfo(result)
        setOrderStatus(result)
        setManualInfo(result)
        setBottomMenu(result)
    }

    private fun setBottomMenu(result: OrderDetailResult) {
        // Everything is hidden first, so a redraw after a status change leaves no button from the
        // previous status visible.
        find<LinearLayoutCompat>(R.id.ll_bottom_menu_order_detail).visibility = View.GONE
        find<AppCompatTextView>(R.id.tv_cancel_order_detail).visibility = View.GONE
        find<AppCompatTextView>(R.id.tv_pay_order_detail).visibility = View.GONE
        find<AppCompatTextView>(R.id.tv_invite_order_detail).visibility = View.GONE
        find<AppCompatTextView>(R.id.tv_logistics_order_detail).visibility = View.GONE
        find<AppCompatTextView>(R.id.tv_confirm_receive_order_detail).visibility = View.GONE
        find<AppCompatTextView>(R.id.tv_regroup_order_detail).visibility = View.GONE
        find<AppCompatTextView>(R.id.tv_group_detail_order_detail).visibility = View.GONE
        // Status to buttons: 1 shows cancel and pay, 4 shows invite, 13 and 14 show logistics, 18
        // shows regroup, and 10 shows logistics and confirm receipt. Any other status hides the
        // whole menu.
        when (result.order_status) {
            1 -> {
                find<LinearLayoutCompat>(R.id.ll_bottom_menu_order_detail).visibility = View.VISIBLE
                find<AppCompatTextView>(R.id.tv_cancel_order_detail).visibility = View.VISIBLE
                find<AppCompatTextView>(R.id.tv_pay_order_detail).visibility = View.VISIBLE
            }
            4 -> {
                find<LinearLayoutCompat>(R.id.ll_bottom_menu_order_detail).visibility = View.VISIBLE
                find<AppCompatTextView>(R.id.tv_invite_order_detail).visibility = View.VISIBLE
            }
            13, 14 -> {
                find<LinearLayoutCompat>(R.id.ll_bottom_menu_order_detail).visibility = View.VISIBLE
                find<AppCompatTextView>(R.id.tv_logistics_order_detail).visibility = View.VISIBLE
            }
            18 -> {
                find<LinearLayoutCompat>(R.id.ll_bottom_menu_order_detail).visibility = View.VISIBLE
                find<AppCompatTextView>(R.id.tv_regroup_order_detail).visibility = View.VISIBLE
            }
            10 -> {
                find<LinearLayoutCompat>(R.id.ll_bottom_menu_order_detail).visibility = View.VISIBLE
                find<AppCompatTextView>(R.id.tv_logistics_order_detail).visibility = View.VISIBLE
                find<AppCompatTextView>(R.id.tv_confirm_receive_order_detail).visibility = View.VISIBLE
            }
            else -> {
                find<LinearLayoutCompat>(R.id.ll_bottom_menu_order_detail).visibility = View.GONE
            }
        }
        // Runs after the status branch, so it can reopen a menu that the else branch hid. For
        // example, status 3 with group_id 5 and type 1 ends with the menu showing only the
        // group-detail button.
        if (result.group_id > 0) {
            if (result.type == 1 || result.type == 1) {
                find<LinearLayoutCompat>(R.id.ll_bottom_menu_order_detail).visibility = View.VISIBLE
                find<AppCompatTextView>(R.id.tv_group_detail_order_detail).visibility = View.VISIBLE
            }
        }
    }

    private fun setManualInfo(result: OrderDetailResult) {
        // A tpl_id above 0 shows the manual section. The title falls back to "", and the adapter
        // receives tpl?.content, which is null when tpl is null.
        if (result.tpl_id > 0) {
            find<LinearLayoutCompat>(R.id.ll_manual_order_detail).visibility = View.VISIBLE
            find<AppCompatTextView>(R.id.tv_manual_title).text = result.tpl?.name ?: ""
            find<RecyclerView>(R.id.recyclerview_manual_order_detail).adapter = OrderManualListadapter(result.tpl?.content)
        } else {
            find<LinearLayoutCompat>(R.id.ll_manual_order_detail).visibility = View.GONE
        }
    }

    private fun setOrderStatus(result: OrderDetailResult) {
        // A countdown from an earlier result (e.g. before a payment) would overwrite this status.
        mCountDownDisposable?.dispose()
        // Status codes not listed here leave the describe text as it was.
        when (result.order_status) {
            1 -> {
                // Both values come from the result, so the remaining time does not depend on the
                // device clock. The difference is used as a count of seconds, and a value of 0 or
                // less shows the timed-out text without starting a countdown.
                if (result.order_end_time - result.curr_time <= 0) {
                    find<AppCompatTextView>(R.id.tv_describe_order_detail).text = "超时取消"
                } else {
                    countDownDisposable(result.order_end_time - result.curr_time)
                }
            }
            2 -> {
                find<AppCompatTextView>(R.id.tv_describe_order_detail).text = "超时取消"
            }
            3 -> {
                find<AppCompatTextView>(R.id.tv_describe_order_detail).text = "交易已取消"
            }
            4 -> {
                // Shows the remaining group seats, so diff_num 2 gives "还差2个名额"; the same deadline
                // check as status 1 then drives the countdown.
                find<AppCompatTextView>(R.id.tv_group_number_order_detail).visibility = View.VISIBLE
                find<AppCompatTextView>(R.id.tv_group_number_order_detail).text = "还差${result.diff_num}个名额"
                if (result.order_end_time - result.curr_time <= 0) {
                    find<AppCompatTextView>(R.id.tv_describe_order_detail).text = "超时取消"
                } else {
                    countDownDisposable(result.order_end_time - result.curr_time)
                }
            }
            5, 6 -> {
                find<AppCompatTextView>(R.id.tv_describe_order_detail).text = "预计1~3个工作日卖家会发货，请耐心等待"
            }
            7 -> {
                // goods_type 3 with member_exchange 1 shows the exchange view, goods_type 3
                // otherwise lists the e-cards, and any other goods type shows the expense code.
                if (result.goods_type == 3) {
                    if (result.member_exchange == 1) {
                        find<AppCompatTextView>(R.id.tv_describe_order_detail).text = "有效期至${result.expire_time},请尽快使用"
                        find<AppCompatTextView>(R.id.tv_exchange_order_detail).visibility = View.VISIBLE
                    } else {
                        find<AppCompatTextView>(R.id.tv_describe_order_detail).text = "有效期至${result.expire_time},请尽快使用"
                        find<RecyclerView>(R.id.recyclerview_ecard_order_detail).visibility = View.VISIBLE
                        find<RecyclerView>(R.id.recyclerview_ecard_order_detail).adapter = OrderEcardListadapter(result.ecard)
                    }
                } else {
                    find<AppCompatTextView>(R.id.tv_describe_order_detail).text = "消费使用码：${result.expense_code}\n24小时内客服将联系您确认到店消费时间"
                }
            }
            // All these statuses show the refund message; status 18 also gets the regroup button
            // from setBottomMenu.
            8, 9, 11, 12, 15, 16, 18 -> {
                find<AppCompatTextView>(R.id.tv_describe_order_detail).text = "退款原路返回，预计1~5个工作日到账"
            }
            10 -> {
                find<AppCompatTextView>(R.id.tv_describe_order_detail).text = "平台已发货，请关注物流信息"
            }
            13 -> {
                find<AppCompatTextView>(R.id.tv_describe_order_detail).text = "已确认"
            }
            14 -> {
                find<AppCompatTextView>(R.id.tv_describe_order_detail).text = "交易完成"
            }
            17 -> {
                find<AppCompatTextView>(R.id.tv_describe_order_detail).text = "使用时间：${result.use_time}"
            }
        }
    }

    private fun setOrderInfo(result: OrderDetailResult) {
        find<AppCompatTextView>(R.id.tv_time_order_detail).text = result.order_time
        find<AppCompatTextView>(R.id.tv_order_sn_order_detail).text = result.order_id
        find<AppCompatTextView>(R.id.tv_type_name_order_detail).text = result.order_type_text
        find<AppCompatTextView>(R.id.tv_amount_order_detail).text = "¥" + result.amount
        // Only the first entry of order_status_text is shown, or "" when the list is null.
        find<AppCompatTextView>(R.id.tv_status_order_detail).text = result.order_status_text?.get(0) ?: ""
        ImageLoaderUtils.display(this, find<AppCompatImageView>(R.id.iv_img_order_detail), result.imgs?.get(0))
    }

    private fun setShippingAddress(result: OrderDetailResult) {
        find<AppCompatTextView>(R.id.tv_address_name_order_detail).text = result.user_name
        find<AppCompatTextView>(R.id.tv_address_mobile_order_detail).text = result.user_phone
        find<AppCompatTextView>(R.id.tv_address_order_detail).text = result.user_address
    }

    private fun setContactInfo(result: OrderDetailResult) {
        find<AppCompatTextView>(R.id.tv_contact_name_order_detail).text = result.user_name
        find<AppCompatTextView>(R.id.tv_contact_mobile_order_detail).text = result.user_phone
    }

    override fun updateOrderPayResult(result: WechatPaySignResult) {

    }

    override fun repayOrderResult(result: WechatPaySignResult) {
        // Hands the sign result to PayWx; this screen learns the outcome only through the
        // "result_wxpay" observer.
        PayWx.sendPayRequest(mContext, result)
    }

    private fun countDownDisposable(offTime: Long) {
        // intervalRange emits the values 1 through offTime, the first one at once and then one per
        // second, on RxJava's computation scheduler. observeOn moves each text update to the main
        // thread.
        mCountDownDisposable = Flowable.intervalRange(1, offTime, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(
            Consumer {
                // Gives the remaining seconds. For offTime 125, the first tick shows 124 as
                // "2分4秒后订单失效" and the last tick shows "0分0秒后订单失效".
                val calcTime = offTime - it
                find<AppCompatTextView>(R.id.tv_describe_order_detail).text = "${calcTime / 60}分${calcTime % 60}秒后订单失效"
            }).doOnComplete(
            Action {
                // When the count finishes, the details are re-queried so the server's new status
                // replaces the countdown.
                mPresenter.queryOrderDetailRequest(mOrderId ?: "")
            }).subscribe();
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops the ticks and keeps doOnComplete from sending a query after the screen
        // is gone.
        mCountDownDisposable?.dispose()
        mCountDownDisposable = null
    }

    override fun loadLayout(): Int {
        return R.layout.activity_order_detail
    }

    override fun queryLogisticsResult(result: LogisticsInfoResult) {

    }

    override fun queryOrderListResult(result: OrderListResult) {

    }
}
