/*
 * Lets the user confirm a store item order, submit it and pay for it with WeChat Pay. onCreate
 * reads a StoreItemDetailResult from the intent, shows the price and shows either a name/phone
 * form or a shipping address, depending on goods_type. Submitting checks the inputs and passes a
 * StoreOrderSubmitRequest to the presenter, whose updateOrderPayResult callback stores the order
 * id and off_time and then starts the payment. The outcome comes back on the "result_wxpay" event.
 * Success opens the order detail; failure switches to repay mode, where a countdown runs and the
 * submit and repay buttons only re-request payment for the stored order.
 */
package com.torvador.beautifulspell.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import butterknife.OnClick

import com.jeremyliao.liveeventbus.LiveEventBus
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.App
import com.torvador.beautifulspell.base.BaseAbstractActivity
import com.torvador.beautifulspell.base.BaseToolbar
import com.torvador.beautifulspell.http.message.bean.UserAddressBean
import com.torvador.beautifulspell.http.message.request.StoreOrderSubmitRequest
import com.torvador.beautifulspell.http.message.result.LogisticsInfoResult
import com.torvador.beautifulspell.http.message.result.OrderDetailResult
import com.torvador.beautifulspell.http.message.result.OrderListResult
import com.torvador.beautifulspell.http.message.result.StoreItemDetailResult
import com.torvador.beautifulspell.http.message.result.WechatPaySignResult
import com.torvador.beautifulspell.logger.Logger
import com.torvador.beautifulspell.mvp.present.StoreItemOrderPresenter
import com.torvador.beautifulspell.mvp.view.StoreItemOrderView
import com.torvador.beautifulspell.util.ActivityTools
import com.torvador.beautifulspell.util.CheckUserUtil
import com.torvador.beautifulspell.util.ImageLoaderUtils
import com.torvador.beautifulspell.widget.VDialog
import com.torvador.beautifulspell.wxapi.PayWx
import com.yixiang.game.yuewan.basic.extend.toastShort

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import org.jetbrains.anko.startActivity

//商品订单信息确认页面
class StoreItemOrderConfirmActivity : BaseAbstractActivity(), StoreItemOrderView {
    /**
     * Remaining seconds as last drawn by the countdown; the back-press dialog reads it to show the
     * time left.
     */
    private var mRePaySecond: Int = 0
    /**
     * Payment window in seconds, taken from off_time in updateOrderPayResult; it stays 0 until
     * that callback runs, and with 0 the countdown emits nothing.
     */
    private var mOffTimeUnit: Int = 0
    private var mStoreItemOrderPresenter: StoreItemOrderPresenter? = null
    private var user_address: String? = null
    /**
     * Non-null only while a shipping address is chosen; for any goods_type other than 1,
     * submission needs it.
     */
    private var address_id: String? = null
    private var user_name: String? = null
    private var user_phone: String? = null
    private var mResult: StoreItemDetailResult? = null
    companion object {
        /**
         * Request code for the address picker; onActivityResult accepts a result only when it
         * comes back with requestRerceiveAddressResult.
         */
        const val  requestRerceiveAddress = 1
        const val requestRerceiveAddressResult = 2
        /**
         * Placeholder order id kept until a pay-sign result provides the real one.
         */
        const val NO_ORDER_ID = "-1"
    }

    override fun setToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder {
        builder.setTitle("提交订单")
        return builder
    }

    private var mCountDownDisposable: Disposable? = null
    /**
     * Set once by rePayState and never reset, so after a failed payment this page only repays and
     * never submits again.
     */
    private var mIsRePayStatu: Boolean = false
    private var mPaySuccessOrderId = NO_ORDER_ID
    override fun onCreate() {
        // The observers are tied to this activity's lifecycle, so pay and address events arriving
        // while the page is alive reach it.
        registerEventBus()
        // A missing extra gives null, and then the whole UI setup below is skipped.
        mResult = intent.getSerializableExtra(StoreItemDetailResult::class.java.simpleName)
                as StoreItemDetailResult?
        mStoreItemOrderPresenter = StoreItemOrderPresenter(this)
        if (mResult != null) {
            // Shows the first entry of imgs as the item image.
            ImageLoaderUtils.display(mContext, findViewById(R.id.imgLogoStoreItemOderConfirm), mResult!!.imgs.get(0))
            findViewById<AppCompatTextView>(R.id.tvNameStoreItemOderConfirm).text = mResult!!.name
            var local_price: String? = null
            // goods_type 1 shows a contact form with name and phone; any other value shows a
            // shipping address block.
            if (mResult!!.goods_type == 1) {
                // pay_type 1 uses sub_price and 2 uses sale_price; with any other pay_type
                // local_price stays null and the labels read "¥null".
                if (mResult!!.pay_type == 1) {
                    local_price = mResult!!.sub_price
                }
                if (mResult!!.pay_type == 2) {
                    local_price = mResult!!.sale_price
                }

                findViewById<LinearLayoutCompat>(R.id.llGoodsAddressInfoStoreItemOrderConfirm).visibility = View.GONE
                findViewById<LinearLayoutCompat>(R.id.llProjectContactInfoStoreItemOrderConfirm).visibility = View.VISIBLE


                var user = CheckUserUtil.getUserInfo()
                // Pre-fills the phone field from the stored user, or leaves it empty when there is
                // none.
                findViewById<AppCompatEditText>(R.id.etNameTelItemOrderConfirm).setText(if (user != null) user.phone else null)
            } else {
                local_price = mResult!!.sale_price
                findViewById<LinearLayoutCompat>(R.id.llProjectContactInfoStoreItemOrderConfirm).visibility = View.GONE
                findViewById<LinearLayoutCompat>(R.id.llGoodsAddressInfoStoreItemOrderConfirm).visibility = View.VISIBLE

                var address = mResult?.address
                if (address != null) {
                    // Setting address_id from the default address lets the user submit without
                    // opening the picker.
                    address_id = address?.address_id
                    findViewById<AppCompatTextView>(R.id.tvReceiveNameStoreItemOderConfirm).text = address.name
                    findViewById<AppCompatTextView>(R.id.tvReceiveTelStoreItemOderConfirm).text = address.phone
                    // The parts are joined with no separators, e.g. province "A", city "B",
                    // district "C", street "D" gives "ABCD".
                    findViewById<AppCompatTextView>(R.id.tvReceiveAddressStoreItemOderConfirm).text = address.province_name + address.city_name + address.district_name + address.address
                } else {
                    // Placeholder text only: address_id stays null, so submit is blocked until an
                    // address is picked.
                    findViewById<AppCompatTextView>(R.id.tvReceiveNameStoreItemOderConfirm).text = "新增收货地址"
                    findViewById<AppCompatTextView>(R.id.tvReceiveAddressStoreItemOderConfirm).text = "您还未创建任何收货地址"
                }
            }

            // Item price and total are the same value, since a single item is ordered.
            findViewById<AppCompatTextView>(R.id.tvProjectPriceStoreItemOderConfirm).text = "¥" + local_price
            findViewById<AppCompatTextView>(R.id.tvTotalPriceStoreItemOderConfirm).text = "¥" + local_price
        }

    }

    override fun loadLayout(): Int {
        return R.layout.activity_store_item_order_confirm
    }

    override fun queryOrderListResult(result: OrderListResult) {

    }

    override fun queryOrderDetailResult(result: OrderDetailResult) {

    }

    override fun cancelOrderResult() {

    }

    override fun updateOrderPayResult(result: WechatPaySignResult) {
        // Both values must be stored before paying: the order id is used for repay and for the
        // detail page, and the countdown uses the off time.
        mPaySuccessOrderId = result.order_id
        mOffTimeUnit = result.off_time.toInt()
        PayWx.sendPayRequest(this, result)
    }

    override fun confirmOrderReceiveResult() {
    }

    override fun queryLogisticsResult(result: LogisticsInfoResult) {
    }

    @OnClick(R.id.tvReceiveAddressStoreItemOderConfirm, R.id.tvSubmitStoreItemOderConfirm, R.id.tvRePayStoreItemOderConfirm)
    fun onViewClicked(view: View) {
        when (view.id) {
            // Opens the address list in selection mode; the choice comes back through
            // onActivityResult.
            R.id.tvReceiveAddressStoreItemOderConfirm -> {
                val bundle = Bundle()
                bundle.putBoolean("select_address", true)
                ActivityTools.startActivityForResult(UserAddressListActivity::class.java, false, bundle, requestRerceiveAddress)
            }
            R.id.tvRePayStoreItemOderConfirm, R.id.tvSubmitStoreItemOderConfirm -> {
                if (mIsRePayStatu) {
                    //重新支付
                    mStoreItemOrderPresenter?.repayOrderRequest(mPaySuccessOrderId)
                    return
                }
                // Read before branching so that both order kinds send the same goods id.
                val goods_id = mResult?.goods_id
                if (mResult?.goods_type == 1) {
                    // For goods_type 1 the name and phone come from the editable form;
                    // user_address and address_id keep whatever they held, normally null.
                    user_name = findViewById<AppCompatEditText>(R.id.etNameStoreItemOrderConfirm).text.toString()
                    user_phone = findViewById<AppCompatEditText>(R.id.etNameTelItemOrderConfirm).text.toString()
                    if (TextUtils.isEmpty(user_name)) {
                        toastShort(this@StoreItemOrderConfirmActivity, "请填写姓名")
                        return
                    }
                    if (TextUtils.isEmpty(user_phone)) {
                        toastShort(this@StoreItemOrderConfirmActivity, "请填写电话")
                        return
                    }
                } else {
                    // Reads back what the labels show. The placeholder address text is not empty,
                    // so the address_id check is what really decides.
                    user_address = findViewById<AppCompatTextView>(R.id.tvReceiveAddressStoreItemOderConfirm).text?.toString()
                    user_name = findViewById<AppCompatTextView>(R.id.tvReceiveNameStoreItemOderConfirm).text?.toString()
                    user_phone = findViewById<AppCompatTextView>(R.id.tvReceiveTelStoreItemOderConfirm).text?.toString()
                    if (TextUtils.isEmpty(user_address) || TextUtils.isEmpty(address_id)) {
                        toastShort(this@StoreItemOrderConfirmActivity, "请选择收货地址")
                        return
                    }
                }
                // The presenter sends this request; a successful answer comes back through
                // updateOrderPayResult.
                var request = StoreOrderSubmitRequest()
                request.goods_id = goods_id
                request.user_name = user_name
                request.user_phone = user_phone
                request.user_address = user_address
                request.address_id = address_id
                mStoreItemOrderPresenter?.submitOrderRequest(request)
            }
        }

    }

    private fun registerEventBus() {
        // -1 and -2 both report failure and enter repay mode, 100 is success, and any other code
        // is ignored.
        LiveEventBus.get("result_wxpay", Int::class.java).observe(this, {
            when (it) {
                -2 -> {
                    toastShort(this@StoreItemOrderConfirmActivity, "支付失败")
                    rePayState()
                }
                -1 -> {
                    toastShort(this@StoreItemOrderConfirmActivity, "支付失败")
                    rePayState()
                }
                100 -> {
                    // Waits 300 ms, then opens the order detail with the stored order id and
                    // closes this page so that back does not return to it.
                    App.globalHandler.postDelayed({
                        this@StoreItemOrderConfirmActivity.startActivity<OrderDetailActivity>("order_id" to mPaySuccessOrderId)
                        finish()
                    }, 300)
                    //支付成功
                    Logger.i("支付成功 跳转页面")
                }
            }
        })

        // When the deleted address is the selected one, the selection is cleared and the
        // placeholder comes back, which blocks submit again.
        LiveEventBus.get("delete_address", String::class.java).observe(this, {
            if (TextUtils.equals(it, address_id)) {
                address_id = null
                findViewById<AppCompatTextView>(R.id.tvReceiveNameStoreItemOderConfirm).text = "新增收货地址"
                findViewById<AppCompatTextView>(R.id.tvReceiveAddressStoreItemOderConfirm).text = "您还未创建任何收货地址"
                findViewById<AppCompatTextView>(R.id.tvReceiveTelStoreItemOderConfirm).text = ""
            }
        })
    }

    /**
     * The guard means a second failure keeps the countdown already running instead of starting
     * another one.
     */
    fun rePayState() {
        if (!mIsRePayStatu) {
            mIsRePayStatu = true
            findViewById<AppCompatTextView>(R.id.tvSubmitStoreItemOderConfirm).visibility = View.GONE
            findViewById<LinearLayoutCompat>(R.id.llRePayStoreItemOderConfirm).visibility = View.VISIBLE
            countDownDisposable()
        }


    }

    private fun countDownDisposable(): Unit {
        // intervalRange(1, n, 0, 1 s) emits 1..n, the first value at once. For example, off time
        // 900: first tick 1 gives 899 → "14分59秒", and the last tick 900 gives 0.
        mCountDownDisposable = Flowable.intervalRange(1, mOffTimeUnit.toLong(), 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext {
            // Draws only while the countdown view can be found.
            if (findViewById<AppCompatTextView>(R.id.tvRePayTimeDownStoreItemOderConfirm) != null) {
                var resultSecond = mOffTimeUnit - it
                mRePaySecond = resultSecond.toInt()
                // Minutes are the integer division by 60 and seconds the remainder by 60;
                // mRePaySecond mirrors the value for the back dialog.
                findViewById<AppCompatTextView>(R.id.tvRePayTimeDownStoreItemOderConfirm).text = "请在" + resultSecond / 60L + "分" + resultSecond % 60 + "秒内完成支付"
            }
        }
                .doOnComplete {

                }.subscribe()
    }

    /**
     * Repay keeps the stored order id and off time, so the running countdown is not restarted.
     */
    override fun repayOrderResult(result: WechatPaySignResult) {
        PayWx.sendPayRequest(this, result)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestRerceiveAddress && resultCode == requestRerceiveAddressResult) {
            // The picker must put the chosen UserAddressBean under its simple class name, because
            // the cast does not allow null.
            var result = data?.getSerializableExtra(UserAddressBean::class.java.simpleName) as UserAddressBean
            user_name = result.name
            user_phone = result.phone
            // Builds the address with the same separator-free format as onCreate so the label
            // looks the same.
            user_address = result.province_name + result.city_name + result.district_name + result.address
            address_id = result.address_id

            findViewById<AppCompatTextView>(R.id.tvReceiveNameStoreItemOderConfirm).text = user_name
            findViewById<AppCompatTextView>(R.id.tvReceiveTelStoreItemOderConfirm).text = user_phone
            findViewById<AppCompatTextView>(R.id.tvReceiveAddressStoreItemOderConfirm).text = user_address
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so that it no longer ticks and touches views after the page is gone.
        if (mCountDownDisposable != null) {
            mCountDownDisposable?.dispose()
            mCountDownDisposable = null
        }
    }

    override fun onBackPressed() {
        if (mIsRePayStatu) {
            // In repay mode, leaving asks for confirmation and shows the remaining time. Only
            // VDialog.CANCEL from the dialog finishes the page; any other choice stays here.
            VDialog.dialogInstance.showCommonDialog(mContext, "确定要放弃付款吗？", "您的订单若在" + mRePaySecond / 60L + "分" + mRePaySecond % 60 + "秒后未完成支付\n将被取消，请尽快完成支付", "暂时放弃", "继续支付", object : Handler() {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    when (msg.what) {
                        VDialog.CANCEL -> {
                            finish()
                        }
                    }
                }
            })
        } else {
            // Outside repay mode, back leaves without asking.
            finish()
        }
    }
}
