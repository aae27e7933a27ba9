package com.torvador.beautifulspell.ui.fragment

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.meiqia.core.MQManager
import com.meiqia.core.bean.MQMessage
import com.meiqia.core.callback.OnGetMessageListCallback
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.BaseLazyFragment
import com.torvador.beautifulspell.http.message.result.MinePagerResult
import com.torvador.beautifulspell.http.message.result.UserInfo
import com.torvador.beautifulspell.logger.Logger
import com.torvador.beautifulspell.mvp.present.MinePagerPresenter
import com.torvador.beautifulspell.mvp.view.MinePagerView
import com.torvador.beautifulspell.ui.activity.AboutUsActivity
import com.torvador.beautifulspell.ui.activity.AttentionWechatActivity
import com.torvador.beautifulspell.ui.activity.BindPhoneActivity
import com.torvador.beautifulspell.ui.activity.FeedBackActivity
import com.torvador.beautifulspell.ui.activity.OrderListActivity
import com.torvador.beautifulspell.ui.activity.UserAddressListActivity
import com.torvador.beautifulspell.ui.activity.WeChatLoginActivity
import com.torvador.beautifulspell.util.ActivityTools
import com.torvador.beautifulspell.util.BannerJumpUtil
import com.torvador.beautifulspell.util.CheckUserUtil
import com.torvador.beautifulspell.util.ImageLoaderUtils
import com.torvador.beautifulspell.util.StringUtil
import com.torvador.beautifulspell.widget.VDialog
import kotlinx.android.synthetic.main.fragment_mine_tab.*

class MineFragment : BaseLazyFragment(),MinePagerView, View.OnClickListener {


    override fun getLayoutResource(): Any = R.layout.fragment_mine_tab

    private val mPresent: MinePagerPresenter = MinePagerPresenter(this)

    override fun initView() {
        showSuccessView()
        addListener()
    }

    override fun lazyLoad() {
        super.lazyLoad()
        updateData()
    }

    override fun onResume() {
        super.onResume()
        updateData()
    }

    private fun updateData() {
        tv_version_mine.text = "当前版本v1.0.0"
        //获取未读消息
        MQManager.getInstance(activity).getUnreadMessages(object : OnGetMessageListCallback {
            override fun onSuccess(list: List<MQMessage>) {
                Logger.i("未读消息")
                if (list.size > 0) {
                    tv_dot_unread_message.visibility = View.VISIBLE
                    tv_dot_unread_message.text = "${list.size}"
                } else {
                    tv_dot_unread_message.visibility = View.INVISIBLE
                }
            }

            override fun onFailure(code: Int, message: String) {

            }
        })
        //登录状态获取banner
        if (!TextUtils.isEmpty(CheckUserUtil.getUserToken())) {
            srl_mine.isEnabled = true
            banner_mine.visibility = View.VISIBLE
            mPresent.queryUserInfoRequest()
            mPresent.queryMinePagerRequest()
        } else {
            //未登录或退出登录状态
            initUI()
        }
    }

    //未登录或退出登录状态
    private fun initUI() {
        iv_avatar_mine.setImageResource(R.mipmap.icon_default_avatar)
        tv_name_mine.text = "未登录"
        tv_mobile_mine.text = "点击立即登录"
        tv_mobile_mine.visibility = View.VISIBLE
        ll_bind_phone_mine.visibility = View.GONE
        tv_mobile_mine.setTextColor(resources.getColor(R.color.colorPrimary))
        tv_logout_mine.visibility = View.GONE
        ll_wechat_auth_mine.visibility = View.GONE
        iv_tag_vip_mine.visibility = View.INVISIBLE
        //订单数量不显示
        tv_to_pay_order_num.visibility = View.INVISIBLE
        tv_to_group_order_num.visibility = View.INVISIBLE
        tv_to_use_order_num.visibility = View.INVISIBLE
        tv_to_receive_order_num.visibility = View.INVISIBLE
        tv_to_deliver_order_num.visibility = View.INVISIBLE

        srl_mine.isEnabled = false
        banner_mine.visibility = View.GONE
    }


    private fun addListener() {
        layout_user_info_mine.setOnClickListener(this)
        ll_order_to_pay.setOnClickListener(this)
        ll_order_to_deliver.setOnClickListener(this)
        ll_order_to_group.setOnClickListener(this)
        ll_order_to_receive.setOnClickListener(this)
        ll_order_to_use.setOnClickListener(this)
        tv_feed_back_mine.setOnClickListener(this)
        tv_after_sale_mine.setOnClickListener(this)
        tv_all_order_mine.setOnClickListener(this)
        tv_shipping_address_mine.setOnClickListener(this)
        tv_about_us_mine.setOnClickListener(this)
        ll_attention_wechat_mine.setOnClickListener(this)
        tv_customer_service_mine.setOnClickListener(this)
        iv_message_mine.setOnClickListener(this)
        srl_mine.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                updateData()
            }

        })
        ll_bind_phone_mine.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ActivityTools.startActivity(BindPhoneActivity::class.java, false)
            }

        })
        //退出登录
        tv_logout_mine.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                VDialog.getDialogInstance().showCommonOkCancleDialog(activity, "确认退出登录?", object : Handler() {
                    override fun handleMessage(msg: Message) {
                        super.handleMessage(msg)
                        // OK: the dialog was confirmed
                        if (msg.what == VDialog.OK) {
                            CheckUserUtil.logOut()
                        }
                    }
                })
            }

        })
    }

    private var vip: Int = 0
    override fun queryUserInfoResult(result: UserInfo) {
        srl_mine.isRefreshing = false
        tv_mobile_mine.setTextColor(resources.getColor(R.color.white_gray))
        tv_logout_mine.visibility = View.VISIBLE
        vip = result.vip
        ImageLoaderUtils.displayHead(mContext, iv_avatar_mine, result.avatar_url)
        if (!TextUtils.isEmpty(result.nickname)) {
            tv_name_mine.text = StringUtil.subMaxString(result.nickname, 15)
        } else {
            tv_name_mine.text = result.sphone
        }
        var sphone = result.sphone
        //1.是否绑定了手机号
        val userInfo = CheckUserUtil.getUserInfo()
        if (userInfo.phone.equals("0")) {
            tv_mobile_mine.visibility = View.GONE
            ll_bind_phone_mine.visibility = View.VISIBLE
        } else {
            tv_mobile_mine.visibility = View.VISIBLE
            ll_bind_phone_mine.visibility = View.GONE
            tv_mobile_mine.text = "绑定手机号：" + sphone
        }

        if (result.vip == 1) {
            iv_tag_vip_mine.visibility = View.VISIBLE
        } else {
            iv_tag_vip_mine.visibility = View.INVISIBLE
        }
    }

    override fun queryMinePagerResult(result: MinePagerResult) {
        srl_mine.isRefreshing = false
        //待付款商品num
        if (result?.order?.un_pay ?: 0 > 0) {
            tv_to_pay_order_num.visibility = View.VISIBLE
            tv_to_pay_order_num.text = "${result?.order?.un_pay}"
        } else {
            tv_to_pay_order_num.visibility = View.INVISIBLE
        }
        //待成团商品num
        if (result?.order?.un_group ?: 0 > 0) {
            tv_to_group_order_num.visibility = View.VISIBLE
            tv_to_group_order_num.text = "${result?.order?.un_group}"
        } else {
            tv_to_group_order_num.visibility = View.INVISIBLE
        }
        //待发货商品num
        if (result?.order?.un_send ?: 0 > 0) {
            tv_to_deliver_order_num.visibility = View.VISIBLE
            tv_to_deliver_order_num.text = "${result?.order?.un_send}"
        } else {
            tv_to_deliver_order_num.visibility = View.INVISIBLE
        }
        //待收货商品num
        if (result?.order?.un_take ?: 0 > 0) {
            tv_to_receive_order_num.visibility = View.VISIBLE
            tv_to_receive_order_num.text = "${result?.order?.un_take}"
        } else {
            tv_to_receive_order_num.visibility = View.INVISIBLE
        }
        //待核销商品num
        if (result?.order?.un_use ?: 0 > 0) {
            tv_to_use_order_num.visibility = View.VISIBLE
            tv_to_use_order_num.text = "${result?.order?.un_use}"
        } else {
            tv_to_use_order_num.visibility = View.INVISIBLE
        }

        if (result?.banner != null && result.banner?.size ?: 0 > 0 && isFirstIn) {
            BannerJumpUtil.updateBannerNoPaly(banner_mine, result.banner)
            isFirstIn = false
        }
    }

    override fun onClick(v: View?) {
        if (TextUtils.isEmpty(CheckUserUtil.getUserToken())) {
            ActivityTools.startActivity(WeChatLoginActivity::class.java, false)
            return
        }
        val userInfo = CheckUserUtil.getUserInfo()
        //微信已登录，未绑定手机号
        if (userInfo.phone.equals("0")) {
            ActivityTools.startActivity(BindPhoneActivity::class.java, false)
            return
        }
        when (v?.id) {
            R.id.tv_feed_back_mine -> {//意见反馈
                var intent = Intent(activity, FeedBackActivity::class.java)
                intent.putExtra("type", 2)
                startActivity(intent)
            }

            R.id.tv_about_us_mine -> {//关于我们
                var intent = Intent(activity, AboutUsActivity::class.java)
                intent.putExtra("memeber", vip)
                startActivity(intent)

            }

            R.id.tv_after_sale_mine -> {//售后
                var intent = Intent(activity, FeedBackActivity::class.java)
                intent.putExtra("type", 1)
                startActivity(intent)
            }

            R.id.tv_all_order_mine -> {//全部订单
                var intent = Intent(activity, OrderListActivity::class.java)
                intent.putExtra("type", 1)
                startActivity(intent)
            }
            R.id.tv_shipping_address_mine -> {//收货地址
                var intent = Intent(activity, UserAddressListActivity::class.java)
                intent.putExtra("type", 1)
                startActivity(intent)
            }
            R.id.ll_order_to_pay -> {//待付款
                var intent = Intent(activity, OrderListActivity::class.java)
                intent.putExtra("tab_number", 1)
                startActivity(intent)
            }
            R.id.ll_order_to_deliver -> {//待发货
                var intent = Intent(activity, OrderListActivity::class.java)
                intent.putExtra("tab_number", 3)
                startActivity(intent)
            }
            R.id.ll_order_to_group -> {//待成团
                var intent = Intent(activity, OrderListActivity::class.java)
                intent.putExtra("tab_number", 2)
                startActivity(intent)
            }
            R.id.ll_order_to_receive -> {//待收货
                var intent = Intent(activity, OrderListActivity::class.java)
                intent.putExtra("tab_number", 5)
                startActivity(intent)
            }
            R.id.ll_order_to_use -> {//待使用
                var intent = Intent(activity, OrderListActivity::class.java)
                intent.putExtra("tab_number", 4)
                startActivity(intent)
            }
            R.id.ll_attention_wechat_mine -> {//关注公众号
                startActivity(Intent(activity, AttentionWechatActivity::class.java))
            }
            R.id.iv_message_mine, R.id.tv_customer_service_mine -> {//留言消息，在线客服
                CheckUserUtil.MeiQiaChat()
            }
        }
    }

    private var isFirstIn = true
}
