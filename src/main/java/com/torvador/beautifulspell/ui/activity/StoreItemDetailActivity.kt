/*
 * Shows the detail page of one store item. The goods id comes from a deep-link URI or an int
 * extra, and StoreItemDetailPresenter is asked for the detail. The presenter answers through
 * queryStoreItemDetailResult, which fills the prices, tags, doctors, hospitals, the HTML image
 * body and the member texts. The stored mStoreItemDetailResult is the shared state that the click
 * handler, the share flow and mHandler all read, so actions taken before it arrives see null
 * fields. Scroll events fade the title bar across the banner height and switch the goods/detail
 * tab at the detail section's offset; global layout listeners measure both values. Sharing builds
 * a poster URL with the user's token and loads that image before the share dialog opens, and
 * mHandler sends the chosen target to moments, mini-program sharing or saving to the album.
 */
package com.torvador.beautifulspell.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver

import androidx.lifecycle.Observer

import butterknife.OnClick

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.jeremyliao.liveeventbus.LiveEventBus
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.App
import com.torvador.beautifulspell.base.BaseAbstractActivity
import com.torvador.beautifulspell.base.BaseToolbar
import com.torvador.beautifulspell.event.LoginRefreshEvent
import com.torvador.beautifulspell.http.message.result.StoreItemDetailResult
import com.torvador.beautifulspell.mvp.present.StoreItemDetailPresenter
import com.torvador.beautifulspell.mvp.view.StoreItemDetailView
import com.torvador.beautifulspell.ui.adapter.StoreItemDetailDoctorListAdapter
import com.torvador.beautifulspell.ui.adapter.StoreItemDetailTagListAdapter
import com.torvador.beautifulspell.util.ActivityTools
import com.torvador.beautifulspell.util.BannerJumpUtil
import com.torvador.beautifulspell.util.BitmapTools
import com.torvador.beautifulspell.util.CheckUserUtil
import com.torvador.beautifulspell.util.GradationScrollView
import com.torvador.beautifulspell.util.ImageLoaderUtils
import com.torvador.beautifulspell.util.OpenExternalMapAppUtils
import com.torvador.beautifulspell.util.PermissionUtil
import com.torvador.beautifulspell.util.SystemUtil
import com.torvador.beautifulspell.util.WxShareProgramUtli
import com.torvador.beautifulspell.widget.MImageGetter
import com.torvador.beautifulspell.widget.VDialog
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import java.io.Serializable
import java.net.URLEncoder

import kotlinx.android.synthetic.main.activity_store_item_detail.*

import org.jetbrains.anko.startActivity

/**
 * Serves as the MVP view that the presenter calls back and as the scroll listener that
 * globaLaoutBanner registers on this screen's own scroll view.
 */
class StoreItemDetailActivity : BaseAbstractActivity(), StoreItemDetailView,
    GradationScrollView.ScrollViewListener {

    /**
     * Created in onCreate just before the first request; queryDetailRequest reaches it through ?.
     * because it starts out null.
     */
    private var mStoreItemDetailPresenter: StoreItemDetailPresenter? = null

    /**
     * Holds the last detail returned by the presenter; it stays null until the first result
     * arrives, and every click branch and share step reads it from here.
     */
    private var mStoreItemDetailResult: StoreItemDetailResult? = null

    /**
     * Banner height in pixels, updated on every global layout; onScrollChanged uses it as the end
     * of the fade range.
     */
    private var mBannerHeight: Int = 0//滑动距离 高度 渐变颜色

    /**
     * Poster URL built in shareItemDetail; mHandler reuses it for moments sharing, the
     * friend-share image and saving to the album, so it must be set before the share dialog sends
     * a choice.
     */
    var mShareImageUrl: String? = null

    /**
     * Is -1 when the launching intent has no goods_id extra, and null when a deep link has no
     * goods_id query parameter, because ?.toInt() keeps the missing value null.
     */
    private var mGoodsId: Int? = -1

    /**
     * Follows result.mem (true for 1, false for 0) and decides whether the member button shares or
     * offers the membership dialog.
     */
    private var mIsOpenVip: Boolean = false

    /**
     * Top offset of the detail section inside the scroll content, measured on layout. It is the
     * scroll target for the detail tab and the threshold that switches the tab highlight.
     */
    private var mDetailDistance: Int = 0

    /**
     * Observers and listeners are set up before the request so the result and later scrolls find
     * them in place; the goods id must be read before queryDetailRequest, which hands mGoodsId to
     * the presenter at that point.
     */
    override fun onCreate() {
        showLoadingView()
        setImmersive()
        regeistRefreshLoginStatu()
        globaLaoutBanner()
        // A deep link arrives with ACTION_VIEW and carries the id in the URI query, so a query of
        // goods_id=42 gives 42; any other launch reads the int extra.
        if (Intent.ACTION_VIEW == intent.action) {
            val uri = intent.data
            uri?.apply {
                mGoodsId = getQueryParameter("goods_id")?.toInt()
            }
        } else {
            mGoodsId = intent.getIntExtra("goods_id", -1)
        }
        mStoreItemDetailPresenter = StoreItemDetailPresenter(this)
        queryDetailRequest()
        // The listener is never removed and runs on every layout pass, so the offset follows the
        // content above it as it grows.
        viewDetailStoreItemDetail.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mDetailDistance = viewDetailStoreItemDetail.top//页面距离顶部的距离

            }
        })
    }

    /**
     * Reads mem from the stored result: 0 clears the flag and 1 sets it, each with its own button
     * label. Any other value, or a null result, leaves the flag and the label unchanged.
     */
    private fun initVipState() {
        if (this.mStoreItemDetailResult != null && this.mStoreItemDetailResult?.mem==0) {
            mIsOpenVip = false
            tvOpenVipStoreItemDetail.text = "去开通"
        }
        if (this.mStoreItemDetailResult != null && this.mStoreItemDetailResult?.mem==1) {
            mIsOpenVip = true
            tvOpenVipStoreItemDetail.text = "去分享"
        }
    }

    /**
     * Observes the login refresh event for this activity's lifecycle. A true value re-runs
     * initVipState on the result already stored; it does not request a new detail.
     */
    private fun regeistRefreshLoginStatu() {
        LiveEventBus.get(LoginRefreshEvent::class.java.simpleName, Boolean::class.java)
            .observe(this, Observer { t ->
                if (t) {
                    initVipState()
                }
            })
    }

    /**
     * 把海报图片保存到本地
     */
    fun saveImage(imgloadUrl: String?, fileName: String) {
        // Glide loads the URL with DiskCacheStrategy.ALL, which caches both source and transformed
        // data. The ready drawable is cast to BitmapDrawable and BitmapTools writes it under
        // fileName.
        val options = RequestOptions()
        options.diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(mContext!!).load(imgloadUrl).apply(options)
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable, transition: Transition<in Drawable>?
                ) {
                    BitmapTools.saveBitmap(resource as BitmapDrawable, fileName)
                }
            })
    }
    /**
     * 请求项目详情
     */
    private fun queryDetailRequest() {
        // Passes mGoodsId unchanged, including -1 or null when no id came in.
        mStoreItemDetailPresenter?.queryStoreItemDetailRequest(mGoodsId)
    }

    /**
     * Butter Knife binds this single handler to all twelve listed views, and each id needs a
     * branch in the when below to do anything.
     */
    @OnClick(
        R.id.imgShareStoreItemDetail,
        R.id.llTopDetailStoreItemDetail,
        R.id.llTopGoodsStoreItemDetail,
        R.id.llBottomHomeStoreItemDetail,
        R.id.tvBuyNowStoreItemDetail,
        R.id.llHospitalAddressStoreItemDetail,
        R.id.tvCheckHospitalDetailStoreItemDetail,
        R.id.tvCheckOtherHospitalStoreItemDetail,
        R.id.imgBackHomeStoreItemDetail,
        R.id.tvAppointReckonStoreItemDetail,
        R.id.imgContactServiceStoreItemDetail,
        R.id.tvOpenVipStoreItemDetail
    )
    fun onViewClicked(view: View) {
        when (view.id) {
            // Both home buttons only finish this activity and return to the screen that launched
            // it.
            R.id.llBottomHomeStoreItemDetail,
            R.id.imgBackHomeStoreItemDetail -> {
                finish()
            }
            // Contact first needs a token and then a bound phone. A phone value of "0" counts as
            // unbound and sends the user to BindPhoneActivity instead.
            R.id.imgContactServiceStoreItemDetail -> {
                if (TextUtils.isEmpty(CheckUserUtil.getUserToken())){
                    ActivityTools.startActivity(WeChatLoginActivity::class.java,false)
                    return
                }

                if (CheckUserUtil.getUserInfo().phone == "0") {
                    ActivityTools.startActivity(BindPhoneActivity::class.java, false)
                    return
                } else {
                    CheckUserUtil.MeiQiaChat()
                }
            }
            R.id.imgShareStoreItemDetail//头部分享
            -> shareItemDetail()
            // Shows only the appointment-price tip dialog; nothing else on the page changes.
            R.id.tvAppointReckonStoreItemDetail -> {
                VDialog.dialogInstance.showProjectAppointMoneyTipDialog(this)
            }
            // Name, address and coordinates come from the first hospital only. The coordinates are
            // turned into strings before OpenExternalMapAppUtils receives them, along with the app
            // name.
            R.id.llHospitalAddressStoreItemDetail -> {
              var desName= mStoreItemDetailResult?.hospital_list?.get(0)?.name
              var address= mStoreItemDetailResult?.hospital_list?.get(0)?.address
              var lon= mStoreItemDetailResult?.hospital_list?.get(0)?.lng
              var lat= mStoreItemDetailResult?.hospital_list?.get(0)?.lat
              OpenExternalMapAppUtils.openMapMarker(mContext,
                  lon.toString(),
                  lat.toString(),
                  desName,
                  address,
                  SystemUtil.getAppName(mContext!!),
                  true)

            }

            // Scrolls to the measured detail offset. The scroll also reaches onScrollChanged,
            // which sets the tab state again from the new y.
            R.id.llTopDetailStoreItemDetail -> {//顶部详情
                isSelectTopGoods(false)
                scrollViewStoreItemDetail.scrollTo(0, mDetailDistance)
            }

            // Returns to the top, which is always inside the goods range of onScrollChanged.
            R.id.llTopGoodsStoreItemDetail -> {//顶部商品
                isSelectTopGoods(true)
                scrollViewStoreItemDetail.scrollTo(0, 0)
            }

            R.id.tvBuyNowStoreItemDetail -> {//购买按钮
                // A member-only item (member_goods_id above 0) seen by a non-member (mem 0) stops
                // at a dialog, and only the confirm choice opens the membership page. Because this
                // check runs before the login check, a logged-out user sees the dialog first.
                if ((mStoreItemDetailResult?.member_goods_id!!) > 0 && this.mStoreItemDetailResult != null && this.mStoreItemDetailResult?.mem==0) {
                    VDialog.dialogInstance.showCommonDialog(mContext, null, "您还未开通会员,暂时无法购买", "返回", "去开通会员", object :Handler(){
                        override fun handleMessage(msg: Message) {
                            super.handleMessage(msg)
                            // Only VDialog.OK opens the membership page in the mini program. Any
                            // other message does nothing.
                            if (msg.what==VDialog.OK){
                                WxShareProgramUtli.openMiniProgram("/pages/vipDetail/vipDetail",mContext)
                            }
                        }
                    })
                    return
                }
                if (TextUtils.isEmpty(CheckUserUtil.getUserToken())){
                    ActivityTools.startActivity(WeChatLoginActivity::class.java,false)
                    return
                }
                // Applies the same unbound-phone rule as contact, and only after a token exists.
                if (CheckUserUtil.getUserInfo()?.phone == "0") {
                    ActivityTools.startActivity(BindPhoneActivity::class.java, false)
                    return
                }
                // The whole detail result goes to StoreItemOrderConfirmActivity as a Serializable
                // under the class's simple name, so the receiver must read the same key.
                if (mStoreItemDetailResult != null) {
                    var bundle = Bundle()
                    bundle.putSerializable(
                        StoreItemDetailResult::class.java.simpleName,
                        mStoreItemDetailResult
                    )
                    ActivityTools.startActivityBundle(
                        StoreItemOrderConfirmActivity::class.java,
                        bundle,
                        false
                    )
                }
            }
            R.id.tvCheckOtherHospitalStoreItemDetail -> {//查看全部医院
                var bundle = Bundle()
                // Passes the full hospital list under the key "data", cast so the bundle accepts
                // it as a Serializable.
                bundle.putSerializable("data", mStoreItemDetailResult?.hospital_list as Serializable)
                ActivityTools.startActivityBundle(HospitalListActivity::class.java, bundle, false)
            }
            R.id.tvCheckHospitalDetailStoreItemDetail -> {//查看医院详情
                var bundle = Bundle()
                // Sends only the first hospital's id, under "hospital_id".
                bundle.putString(
                    "hospital_id",
                    mStoreItemDetailResult?.hospital_list?.get(0)?.hospital_id
                )
                ActivityTools.startActivityBundle(HospitalDetailActivity::class.java, bundle, false)
            }
            R.id.tvOpenVipStoreItemDetail //开通会员
            -> {
                // Login is checked first. A member goes straight to sharing, while a non-member
                // also needs a bound phone before the mini-program dialog is offered.
                if (TextUtils.isEmpty(CheckUserUtil.getUserToken())){
                    ActivityTools.startActivity(WeChatLoginActivity::class.java,false)
                    return
                }
                if (mIsOpenVip) {
                    shareItemDetail()
                } else {
                    if (CheckUserUtil.getUserInfo()?.phone == "0") {
                        ActivityTools.startActivity(BindPhoneActivity::class.java, false)
                        return
                    }
                    VDialog.dialogInstance.showCommonDialog(
                        mContext,
                        null,
                        "APP暂不支持开通会员，请前往\n示例小程序开通",
                        "取消",
                        "去微信开通",
                        object :Handler(){
                            override fun handleMessage(msg: Message) {
                                super.handleMessage(msg)
                                if (msg.what==VDialog.OK){
                                    WxShareProgramUtli.openMiniProgram("/pages/vipDetail/vipDetail",mContext)
                                }
                            }
                        })
                }
            }
        }

    }
    /**
     * Needs login and a bound phone, then builds mShareImageUrl from haibao_url and the query
     * values. For poster P, token T, goods 5, group 0 and member goods 0 the URL is
     * P?token=T&goods_id=5&group_id=0&member_goods_id=0.
     */
    private fun shareItemDetail() {
        //分享
        if (TextUtils.isEmpty(CheckUserUtil.getUserToken())){
            startActivity<WeChatLoginActivity>()
            return
        }
        if (CheckUserUtil.getUserInfo().phone == "0") {
            ActivityTools.startActivity(BindPhoneActivity::class.java, false)
            return
        }
        var imgUrl: String? = mStoreItemDetailResult?.haibao_url
        var goodId: String? = mStoreItemDetailResult?.goods_id.toString()
        var groupId: String? = mStoreItemDetailResult?.group_id.toString()
        var needVip: String? = mStoreItemDetailResult?.member_goods_id.toString()
        // Encoded so that characters such as + or & in the token cannot break the query string.
        var token = URLEncoder.encode(CheckUserUtil.getUserToken(), "utf-8")
        // The loading dialog is hidden in downLoadSuccess, just before the share dialog opens with
        // mHandler.
        VDialog.dialogInstance.showLoadingDialog("海报生成中", true)
        mShareImageUrl =
            imgUrl + "?token=" + token + "&goods_id=" + goodId + "&group_id=" + groupId + "&member_goods_id=" + needVip
        //生成临时海报
        ImageLoaderUtils.displayDownLoadImage(
            mContext,
            mShareImageUrl,
            object : ImageLoaderUtils.ImageDownSuccessCallBack {
                override fun downLoadSuccess(drawable: BitmapDrawable) {
                    VDialog.dialogInstance.hideLoadingDialog()
                    VDialog.dialogInstance.showWeChatShareDialog(mContext, drawable, mHandler)
                }
            })
    }

    /**
     * This handler receives the choice from the WeChat share dialog: moments, friend or
     * save-to-album.
     */
    private val mHandler = object : Handler() {
        // Switches on msg.what; values other than the three share constants are ignored.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                VDialog.WECHAT_SHARE_CICLE//微信朋友圈
                -> {
                    // Shares the poster URL itself to moments.
                    WxShareProgramUtli.toShareWeChatCicle(mContext, SHARE_MEDIA.WEIXIN_CIRCLE, mShareImageUrl)
                }
                VDialog.WECHAT_SHARE_FRIENDS//微信好友
                -> {
                    // The mini-program path carries the goods id, so goods 5 gives
                    // /pages/shopDetail/shopDetail?id=0&goods_id=5.
                    var path = "/pages/shopDetail/shopDetail?id=0&goods_id=" +
                            mStoreItemDetailResult?.goods_id

                    var title: String?=null
                    var url: String?=null
                    // A result with group_id 0 shares its name and its first banner image. Any
                    // other group_id uses the poster title and mShareImageUrl as the card image.
                    if (mStoreItemDetailResult?.group_id==0&&mStoreItemDetailResult!=null){
                        title= mStoreItemDetailResult!!.name
                        url= mStoreItemDetailResult!!.imgs[0]
                    }else{
                        title= mStoreItemDetailResult!!.haibao_title
                        url= mShareImageUrl.toString()
                    }

                    // The same title value fills the last two arguments.
                    WxShareProgramUtli.shareWxMiniProgram(
                        path,
                        mContext,
                        url,
                        "shareurl",
                        title,
                        title
                    )
                }
                VDialog.WECHAT_SHARE_SAVA_LOGO//保存到相册
                -> {
                    // The album permission check replies through this Handler with a code in
                    // msg.what rather than with a return value.
                    PermissionUtil.getAlbumPermission(mContext, object : Handler() {
                        override fun handleMessage(msg: Message) {
                            super.handleMessage(msg)
                            // PERMISSION_GRANTED means the album permission was granted.
                            // PERMISSION_NO_REQUEST leads to the app's settings page so the user can
                            // grant it by hand.
                            if (msg.what == PermissionUtil.PERMISSION_GRANTED) {
                                // The millisecond timestamp makes each save use a new file name.
                                var saveName =
                                    "beaufulspell_project_wechat_share_" + System.currentTimeMillis() + ".png"

                                saveImage(mShareImageUrl, saveName)
                            } else if ((msg.what == PermissionUtil.PERMISSION_NO_REQUEST)) {
                                // Only VDialog.OK opens the system app-details page for this
                                // package, built from a package URI; cancelling closes the dialog
                                // without further action.
                                VDialog.dialogInstance.showCommonDialog(
                                    mContext,
                                    "请求权限",
                                    "上传头像需要相机权限和存储权限，请前往设置页面手动授权",
                                    "取消", "去设置",
                                    object : Handler() {
                                        override fun handleMessage(msg: Message) {
                                            super.handleMessage(msg)
                                            if (msg.what == VDialog.OK) {
                                                val intent =
                                                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                                intent.data = Uri.fromParts(
                                                    "package",
                                                    applicationContext.packageName, null
                                                )
                                                startActivity(intent)
                                            }
                                        }
                                    })
                            }
                        }

                    })
                }
            }
        }

    }

    /**
     * Presenter callback. The result is stored first so that initVipState and later clicks can
     * read it. For goods_type 1, pay_type chooses between appointment pricing (1: project and sub
     * prices, appointment row shown) and sale pricing (2). Types 2 and 3 always use sale_price and
     * hide the appointment row.
     */
    override fun queryStoreItemDetailResult(result: StoreItemDetailResult) {
        showSuccessView()
        mStoreItemDetailResult = result
        initVipState()// VIP状态初始化
        var bannerUrl = result?.imgs
        // The banner gets the image URL list exactly as returned.
        BannerJumpUtil.initStringBanner(bannerStoreItemDetail, bannerUrl)
        if (result?.goods_type == 1) {
            if (result.pay_type==1) {
                tvPriceStoreItemDetail.text = result.project_price
                tvAppointPriceStoreItemDetail.text = result.sub_price
                tvBuyNowStoreItemDetail.text = "立即预约"
                llAppointPriceStoreItemDetail.visibility = View.VISIBLE
                diverAppointPriceStoreItemDetail.visibility = View.VISIBLE
            } else if (result.pay_type==2) {
                tvPriceStoreItemDetail.text = result.sale_price
                tvAppointPriceStoreItemDetail.text = result.sale_price
                tvBuyNowStoreItemDetail.text = "立即购买"
                llAppointPriceStoreItemDetail.visibility = View.GONE
                diverAppointPriceStoreItemDetail.visibility = View.GONE
            }

            // For type 1 the sales count gets a booking suffix; types 2 and 3 show the same count
            // with a sales prefix instead.
            tvAppointNumStoreItemDetail.text = result.sales.toString() + "人已预约"
        }
        if (result.goods_type == 2||result.goods_type==3){
            tvAppointNumStoreItemDetail.text="销量："+  result.sales.toString()
            tvPriceStoreItemDetail.text = result.sale_price
            llAppointPriceStoreItemDetail.visibility =  View.GONE
            diverAppointPriceStoreItemDetail.visibility =  View.GONE
            tvBuyNowStoreItemDetail.text = "立即购买"
            // A member-only item of type 2 or 3 also shows the member badge and the member
            // buy-button background.
            if (result.member_goods_id>0){
                imgVipStatusStoreDetail.visibility = View.VISIBLE
                tvBuyNowStoreItemDetail.setBackgroundResource(R.drawable.icon_vip_status_buy_now_bg)
            }
        }

        tvOriginalPriceStoreItemDetail.text = " ¥ " + result.ori_price
        // Sets the strike-through paint flag so the original price is drawn crossed out.
        tvOriginalPriceStoreItemDetail.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tvDescribeStoreItemDetail.text = result.name
        if (!TextUtils.isEmpty(result.summary)){
            tvSummaryStoreItemDetail.visibility=View.VISIBLE
            tvSummaryStoreItemDetail.text=result.summary
        }else{
            tvSummaryStoreItemDetail.visibility=View.GONE
        }
        //标签
        var promiseList = result.promise_ids
        // Tags and doctors get a new adapter only when their list is non-empty; an empty list
        // hides the views.
        if (promiseList.isNotEmpty()) {
           recycleViewSaleTagStoreItemDetail?.adapter =
                StoreItemDetailTagListAdapter(promiseList)
            recycleViewSaleTagStoreItemDetail.visibility = View.VISIBLE
        } else {
            recycleViewSaleTagStoreItemDetail.visibility = View.GONE
        }
       //医生
        var doctorList = result.doctor
        if (doctorList.isNotEmpty()) {
            recyclerViewDoctorsStoreItemDetail?.adapter =
                StoreItemDetailDoctorListAdapter(doctorList)
            llDoctorsStoreItemDetail.visibility = View.VISIBLE
            recyclerViewDoctorsStoreItemDetail.visibility = View.VISIBLE
        } else {
            llDoctorsStoreItemDetail.visibility = View.GONE
            recyclerViewDoctorsStoreItemDetail.visibility = View.GONE
        }
       //医院
        var hospitalList = result.hospital_list

        // Only hospital_list[0] is shown. With one hospital the see-all link becomes INVISIBLE and
        // keeps its space; with none the whole hospital block is GONE.
        if (hospitalList.isNotEmpty()) {
            if (hospitalList.size < 2) {
                tvCheckOtherHospitalStoreItemDetail.visibility = View.INVISIBLE
            }
            var hospitalItemBean = hospitalList[0]
            tvHospitalNameStoreItemDetail.text = hospitalItemBean?.name
            tvHospitalAddressStoreItemDetail.text = hospitalItemBean?.address
            tvHospitalDistanceStoreItemDetail.text = hospitalItemBean?.distance
        } else {
            llHospitalsStoreItemDetail.visibility = View.GONE
        }
        var detailBannerImageList = result?.details

        // Detail images are rendered only when the list is non-empty.
        if (!detailBannerImageList.isNullOrEmpty()) {  ///详情
            initDetailContent(detailBannerImageList)
        }
        // There are four member texts. A non-member on a member-only item gets a join prompt and
        // no amount is set; any other non-member sees cash_back1. A member on a member-only item
        // sees member_comm; otherwise cash_back1. Any mem other than 0 takes the member branch.
        if (result?.mem==0){
            if(result?.member_goods_id!!>0){
                tv_vip_text.text="您还未开通会员，开通会员立享此价"
            }
            else{
                tv_vip_text.text="开通会员下单或分享预计可返 ¥"
                tvBackPriceStoreItemDetail.text=result.cash_back1
            }
        }else{
           if(result?.member_goods_id!!>0){
               tv_vip_text.text="邀请好友开通会员也享此福利还赚 ¥"
               tvBackPriceStoreItemDetail.text=result.member_comm
           }
            else{
               tv_vip_text.text="会员下单或分享最高可返 ¥"
               tvBackPriceStoreItemDetail.text=result.cash_back1
            }

        }
    }

    /**
     * 填充项目详情 截取图片结构，重新添加图片结构传递到详情中
     */
    private fun initDetailContent(detailBannerImageList: MutableList<String>) {
        // Wraps each URL in an img tag, so [a, b] gives <img src="a"/><img src="b"/> inside a body
        // with zero margin and padding.
        var imgContent = StringBuffer()
        for (imageUrl in detailBannerImageList) {
            imgContent.append("<img src=\"")
            imgContent.append(imageUrl)
            imgContent.append("\"/>")
        }
        var content = "<html><head><style></style></head><body" +
                "  style='margin:0;padding:0'>" +
                imgContent +
                "</body>" +
                "</html>"

        // Posted to App.globalHandler, so parsing and image loading run later on that handler's
        // looper rather than inside this call.
        App.globalHandler.post(object : Runnable {
            override fun run() {
                if (!TextUtils.isEmpty(content)) {
                    // Removes every backslash from the markup before parsing, including any inside
                    // the image URLs.
                    val html = content!!.replace("\\", "")
                    // From API 24 (N) the fromHtml overload with flags is used with
                    // FROM_HTML_MODE_COMPACT; older versions use the legacy overload. Both pass
                    // MImageGetter, whose success callback hides the progress view, and a null tag
                    // handler.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        tvContentStoreItemDetail.text =
                            Html.fromHtml(
                                html,
                                Html.FROM_HTML_MODE_COMPACT,
                                MImageGetter(
                                    tvContentStoreItemDetail,
                                    mContext,
                                    object : MImageGetter.ImageGeetterCallBack {
                                        override fun processImageSuccess() {
                                            progressContentStoreItemDetail.visibility = View.GONE
                                        }
                                    }
                                ),
                                null
                            )//配置显示图片的URL
                    } else {
                        tvContentStoreItemDetail.text =
                            Html.fromHtml(
                                html,
                                MImageGetter(
                                    tvContentStoreItemDetail,
                                    mContext,
                                    object : MImageGetter.ImageGeetterCallBack {
                                        override fun processImageSuccess() {
                                            progressContentStoreItemDetail.visibility = View.GONE
                                        }
                                    }
                                ),
                                null
                            )//配置显示图片的URL
                    }
                }
            }
        })
    }

    /**
     * 监听渐变
     */
    private fun globaLaoutBanner() {
        //渐变
        bannerStoreItemDetail.viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // Measured again on every layout pass, so the fade range follows the banner's
                // current height.
                override fun onGlobalLayout() {
                    mBannerHeight = bannerStoreItemDetail.height
                }
            })
        // Registers this activity as the scroll listener; that is why the class implements
        // ScrollViewListener.
        scrollViewStoreItemDetail.setScrollViewListener(this)
    }

    /**
     * scrollView渐变颜色
     */
    override fun onScrollChanged(scrollView: GradationScrollView, x: Int, y: Int, oldx: Int, oldy: Int) {
        // There are three bands by y. At or above the top the bar is transparent with transparent
        // icons. Within 1..mBannerHeight the alpha grows linearly, so y 150 with height 600 gives
        // scale 0.25 and alpha 63. Past the banner the bar is solid white with normal icons and a
        // divider. While the height is still 0 the middle range is empty, so any positive y takes
        // the solid branch.
        if (y <= 0) {
            rlStoreItemDetailTitle.setBackgroundColor(Color.argb(0, 255, 255, 255))
            imgTopBackStoreItemDetail.setImageResource(R.mipmap.icon_comom_transparent_back)
            imgShareStoreItemDetail.setImageResource(R.mipmap.icon_comom_transparent_share)
            llStoreItemDetailTitle.visibility = View.GONE
            viewLineTopStoreDetail.visibility = View.GONE
            setImmersive()
        } else if (y in 1..mBannerHeight) {
            llStoreItemDetailTitle.visibility = View.VISIBLE
            viewLineTopStoreDetail.visibility = View.GONE
            var scale = y.toFloat() / mBannerHeight
            var alpha = (255 * scale).toInt()
            rlStoreItemDetailTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
        } else if (y > mBannerHeight) {
            rlStoreItemDetailTitle.setBackgroundColor(mContext?.resources!!.getColor(R.color.white))
            imgTopBackStoreItemDetail.setImageResource(R.mipmap.icon_comom_nomal_back)
            imgShareStoreItemDetail.setImageResource(R.mipmap.icon_comom_namal_share)
            llStoreItemDetailTitle.visibility = View.VISIBLE
            viewLineTopStoreDetail.visibility = View.VISIBLE
            setImmersiveWhite()
        }

        // The tab highlight is recomputed on every scroll: y above mDetailDistance selects goods,
        // and y at or below it selects detail.
        if (y < mDetailDistance) {
            isSelectTopGoods(true)
        } else if (y >= mDetailDistance) {
            isSelectTopGoods(false)
        }
    }

    /**
     * true highlights the goods tab and greys the detail tab, and false does the reverse. The
     * indicators use INVISIBLE so the tab row keeps its size.
     */
    private fun isSelectTopGoods(isSelectGoods: Boolean) {
        if (isSelectGoods) {
            viewTopDetailStoreItemDetail.visibility = View.INVISIBLE
            tvTopDetailStoreItemDetail.setTextColor(resources.getColor(R.color.white_gray))
            viewTopGoodsStoreItemDetail.visibility = View.VISIBLE
            tvTopGoodsStoreItemDetail.setTextColor(resources.getColor(R.color.black_nomal))
        } else {
            viewTopDetailStoreItemDetail.visibility = View.VISIBLE
            tvTopDetailStoreItemDetail.setTextColor(resources.getColor(R.color.black_nomal))
            viewTopGoodsStoreItemDetail.visibility = View.INVISIBLE
            tvTopGoodsStoreItemDetail.setTextColor(resources.getColor(R.color.white_gray))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to UMShareAPI so Umeng social sharing receives results that come
        // back to this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun loadLayout(): Int {
        return R.layout.activity_store_item_detail
    }

    /**
     * Returns null instead of a builder. The title bar on this screen is rlStoreItemDetailTitle
     * from the layout, which onScrollChanged drives.
     */
    override fun setToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder? {
        return null
    }

}
