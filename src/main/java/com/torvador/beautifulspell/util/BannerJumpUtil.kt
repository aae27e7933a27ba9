/*
 * Sets up image carousels from two banner libraries (the youth Banner and ConvenientBanner) and
 * routes taps on them to screens in the app. The three setup paths build a URL list in the same
 * order as their input, so a tapped position maps back to the matching BannerResult. Every
 * BannerResult tap goes through handlePagerJumpOperation. It checks login first, then phone
 * binding, and only then picks a destination from jump_type and page_id. Images in the youth
 * Banner are drawn by the nested BannerGlideImageLoader, which hands each path to
 * ImageLoaderUtils.
 */
package com.torvador.beautifulspell.util

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.App
import com.torvador.beautifulspell.http.message.result.BannerResult
import com.torvador.beautifulspell.http.message.result.UserInfo
import com.torvador.beautifulspell.ui.activity.AboutUsActivity
import com.torvador.beautifulspell.ui.activity.AttentionWechatActivity
import com.torvador.beautifulspell.ui.activity.BaseActiveWebActivity
import com.torvador.beautifulspell.ui.activity.BindPhoneActivity
import com.torvador.beautifulspell.ui.activity.ClassificationProjectListActivity
import com.torvador.beautifulspell.ui.activity.HospitalDetailActivity
import com.torvador.beautifulspell.ui.activity.MainActivity
import com.torvador.beautifulspell.ui.activity.StoreItemDetailActivity
import com.torvador.beautifulspell.ui.activity.WeChatLoginActivity
import com.torvador.beautifulspell.widget.NetWorkImageHolderView
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.Transformer
import com.youth.banner.loader.ImageLoader

object BannerJumpUtil {
    /**
     * 初始化轮播图信息
     */
    fun initBanner(banner: Banner?, bannerResults: List<BannerResult>?) {
        // A null banner or null list leaves the banner untouched, with no images, listener or
        // playback started.
        if (banner == null || bannerResults == null) return

        // Each result adds exactly one entry, even when its img is null, so list index i always
        // matches bannerResults[i] in the click listener below.
        val imageUrl: MutableList<String?> = ArrayList()
        for (i in bannerResults.indices) {
            imageUrl.add(bannerResults[i].img)
        }
        banner.setImages(imageUrl)
        // The loader must be set before start(), since start() is what loads the images through
        // it.
        banner.setImageLoader(BannerGlideImageLoader())
        banner.setBannerAnimation(Transformer.Default)
        banner.isAutoPlay(true)
        // Pages advance every 3000 ms while auto-play is on.
        banner.setDelayTime(3000)
        //指示器居中
        banner.setIndicatorGravity(BannerConfig.CENTER)
        // The position is used directly as an index into bannerResults, which relies on the
        // one-to-one URL list built above.
        banner.setOnBannerListener { position ->
            //事件点击位置
            handlePagerJumpOperation(bannerResults[position])
        }
        //开始数据
        banner.start()
    }

    /**
     * 更新轮播图的信息 图片  url 播放模式
     */
    fun updateBanner(banner: ConvenientBanner<*>, bannerResults: List<BannerResult>) {
        // Same per-result mapping as initBanner, keeping page positions aligned with bannerResults
        // for the item click listener.
        val imageUrl: MutableList<String?> = java.util.ArrayList()
        for (i in bannerResults.indices) {
            imageUrl.add(bannerResults[i].img)
        }
        // Every page inflates R.layout.layout_banner and is bound by NetWorkImageHolderView. The
        // two indicator drawables are given in unselected, selected order.
        banner.setPages(
            object : CBViewHolderCreator {
                override fun getLayoutId(): Int {
                    return R.layout.layout_banner
                }

                override fun createHolder(itemView: View): Holder<*> {
                    return NetWorkImageHolderView(itemView)
                }
            },
            imageUrl
        )
            //设置指示图片
            .setPageIndicator(
                intArrayOf(
                    R.drawable.icon_indicator_unselected,
                    R.drawable.icon_indicator_selected
                )
            )
            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
            .setCanLoop(true)
            .setOnItemClickListener(object : OnItemClickListener {
                // Looping is enabled, but the position passed here indexes bannerResults directly,
                // so it is a data index within 0 until bannerResults.size.
                override fun onItemClick(position: Int) {
                    //事件点击
                    if (bannerResults[position] != null) {
                        handlePagerJumpOperation(bannerResults[position])
                    } else {
                        return
                    }
                }
            })
            .startTurning(3000)
    }

    /**
     * 跟新banner信息 不进行轮播播放
     */
    fun updateBannerNoPaly(banner: ConvenientBanner<*>, bannerResults: List<BannerResult>) {
        // Same setup as updateBanner except startTurning is never called, so pages change only
        // when the user swipes.
        val imageUrl: MutableList<String?> = java.util.ArrayList()
        for (i in bannerResults.indices) {
            imageUrl.add(bannerResults[i].img)
        }
        banner.setPages(
            object : CBViewHolderCreator {
                override fun getLayoutId(): Int {
                    return R.layout.layout_banner
                }

                override fun createHolder(itemView: View): Holder<*> {
                    return NetWorkImageHolderView(itemView)
                }
            },
            imageUrl
        )
            //设置指示图片
            .setPageIndicator(
                intArrayOf(
                    R.drawable.icon_indicator_unselected,
                    R.drawable.icon_indicator_selected
                )
            )
            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
            .setCanLoop(true)
            .setOnItemClickListener(object : OnItemClickListener {
                // Taps still route through handlePagerJumpOperation even though the banner does
                // not turn by itself.
                override fun onItemClick(position: Int) {
                    //事件点击
                    if (bannerResults[position] != null) {
                        handlePagerJumpOperation(bannerResults[position])
                    } else {
                        return
                    }
                }
            })
    }


    /**
     * 初始化滚动图片
     */
    fun initStringBanner(banner: Banner?, bannerList: List<String>?) {
        // The strings are used as image paths as given, with the same 3000 ms auto-play and
        // centred indicator as initBanner.
        if (banner == null || bannerList == null) return
        banner.setImages(bannerList)
        banner.setImageLoader(BannerGlideImageLoader())
        banner.setBannerAnimation(Transformer.Default)
        banner.isAutoPlay(true)
        banner.setDelayTime(3000)
        //指示器居中
        banner.setIndicatorGravity(BannerConfig.CENTER)
        // The listener is set to an empty block, so taps on these images do nothing.
        banner.setOnBannerListener { position ->  //点击不做处理
        }
        //开始数据
        banner.start()
    }

    /**
     * 自定义处理跳转的逻辑
     */
    fun handlePagerJumpOperation(result: BannerResult) {
        //先判断是否有登录
        if (TextUtils.isEmpty(CheckUserUtil.getUserToken())) {
            //需要登录 否则点击无效
            ActivityTools.startActivity(WeChatLoginActivity::class.java, false)
            // With an empty token the banner target is never opened; the user only lands on
            // WeChatLoginActivity and must tap again after logging in.
            return
        }

        //判断是否绑定手机号码 -- > 获取用户的信息
        val userInfo: UserInfo = CheckUserUtil.getUserInfo()
        // A phone value equal to the string "0" sends the user to BindPhoneActivity instead of the
        // banner target. This check runs only after the login check has passed.
        if (userInfo.phone == "0") {
            ActivityTools.startActivity(BindPhoneActivity::class.java, false)
            return
        }

        //处理跳转的逻辑
        val page_params = result.page_params

        // jump_type 2 opens an in-app screen chosen by page_id, 3 opens result.url in
        // BaseActiveWebActivity, and 1 opens a mini program. Any other value returns without
        // navigating.
        val jumpType = result.jump_type
        when (jumpType) {
            2 -> {   //APP内页面跳转
                val bundle = Bundle()
                val pageId = result.page_id //要跳转的内页
                // Only page_id values 1, 4, 7, 8, 10 and 11 navigate. For example, page_id 4 with
                // name "Skin" and cate_id 5 opens ClassificationProjectListActivity with title
                // "Skin" and cate_id 5.
                when (pageId) {
                    1 -> {      //商品详情
                        val goods_id = page_params.goods_id
                        // goods_id is parsed as a decimal int, and Integer.parseInt throws
                        // NumberFormatException for a value that is not one.
                        bundle.putInt("goods_id", Integer.parseInt(goods_id))
                        ActivityTools.startActivityBundle(StoreItemDetailActivity::class.java, bundle, false)
                        return
                    }
                    4 -> {  //分类项目列表
                        bundle.putString("title", page_params.name)
                        bundle.putInt("cate_id", page_params.cate_id)
                        ActivityTools.startActivityBundle(
                            ClassificationProjectListActivity::class.java,
                            bundle,
                            false
                        )
                        return
                    }
                    7 -> {  //主页指定标签
                        // MainActivity receives the fixed value 2 under main_select_pos, whatever
                        // page_params holds.
                        bundle.putInt("main_select_pos", 2)
                        ActivityTools.startActivityBundle(
                            MainActivity::class.java,
                            bundle,
                            false
                        )
                        return
                    }
                    8 -> {  //医院详情
                        // hospital_id is passed on as a string, unlike goods_id, which is
                        // converted to an int.
                        bundle.putString("hospital_id", page_params.hospital_id)
                        ActivityTools.startActivityBundle(
                            HospitalDetailActivity::class.java,
                            bundle,
                            false
                        )
                        return
                    }
                    10 -> { //关注微信公众号
                        ActivityTools.startActivity(AttentionWechatActivity::class.java, false)
                        return
                    }
                    11 -> { //关于我们
                        ActivityTools.startActivity(AboutUsActivity::class.java, false)
                        return
                    }
                    else -> return
                }
            }
            3 -> {   //H5 链接跳转
                val bundle = Bundle()
                bundle.putString("web_url", result.url)
                ActivityTools.startActivityBundle(BaseActiveWebActivity::class.java, bundle, false)
                return
            }
            1 -> {   //小程序
                // For mini programs the url field is passed to WxShareProgramUtli.openMiniProgram
                // as the user name, together with the application context from App.
                val userName = result.url
                WxShareProgramUtli.openMiniProgram(userName, App.mAppContext)
                return
            }
            else -> return
        }
    }

    /**
     * Lets the youth Banner draw each slide through ImageLoaderUtils.displayRectanglePlaceCorner.
     * The path is cast to String, so a non-String path throws ClassCastException.
     */
    class BannerGlideImageLoader : ImageLoader() {
        override fun displayImage(context: Context, path: Any, imageView: ImageView) {
            ImageLoaderUtils.displayRectanglePlaceCorner(context, imageView, path as String)
        }
    }
}
