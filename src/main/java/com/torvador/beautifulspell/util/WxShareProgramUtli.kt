/*
 * Launches a WeChat mini program and shares it, or an image, through the WeChat and Umeng share
 * SDKs. openMiniProgram checks for a stored token and a bound phone, sending the user to login or
 * phone-binding screens instead, then passes the URL-encoded token and target path as query
 * parameters to an entry page. Both share methods post their work to App.globalHandler, ask
 * ImageLoaderUtils for the logo, compress it into one fixed cache file and fall back to the
 * launcher icon when that file is absent. Since both write the same file path, each share
 * overwrites the previous thumbnail.
 */
package com.torvador.beautifulspell.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.App
import com.torvador.beautifulspell.http.message.result.UserInfo
import com.torvador.beautifulspell.logger.Logger
import com.torvador.beautifulspell.ui.activity.BindPhoneActivity
import com.torvador.beautifulspell.ui.activity.WeChatLoginActivity
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import java.io.File
import java.io.IOException
import java.net.URLEncoder

object WxShareProgramUtli {

    /**
     * The checks run in a fixed order: an empty token opens WeChatLoginActivity, then a phone
     * value equal to the string "0" opens BindPhoneActivity, and only then is WeChat's presence
     * checked. Each failed check returns without launching anything.
     */
    fun openMiniProgram(path: String, context: Context) {
        if (TextUtils.isEmpty(CheckUserUtil.getUserToken())) {
            ActivityTools.startActivity(WeChatLoginActivity::class.java,false)
            return
        }
        val userInfo: UserInfo = CheckUserUtil.getUserInfo()

        if (userInfo.getPhone() == "0") {
            ActivityTools.startActivity(BindPhoneActivity::class.java,false)
            return
        }
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        if (!api.isWXAppInstalled) {
            ToastUitl.showShort("您的设备未安装微信，暂无法参加活动哦～")
            return
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
        // Both values are URL-encoded so that characters like & or = cannot split the query
        // string. For example, the path "pages/a?x=1&y=2" becomes "pages%2Fa%3Fx%3D1%26y%3D2", so
        // mini_url stays a single parameter.
        val token = URLEncoder.encode(CheckUserUtil.getUserToken(), "utf-8")
        val encodedPath = URLEncoder.encode(path, "utf-8")

        req.path = "/pages/app_entry/app_entry?token="+token+"&mini_url="+encodedPath //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        Logger.i("[WxShareProgramUtli]  openMMkMiniProgram -->  " + req.path)
        if(App.isDebug){
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        }else{
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        }

        // The boolean returned by sendReq is ignored, so a rejected request gives the user no
        // feedback.
        api.sendReq(req)

    }

    /**
     * @param shareLogoUrl 分享的图标
     * @param shareUrl     不支持小程序的朋友，使用该链接访问url
     * @param title        标题
     * @param descripe     描述
     */
    fun shareWxMiniProgram(path: String, context: Context, shareLogoUrl: String?, shareUrl: String, title: String?, descripe: String?) {
        // The install check runs before anything is posted, so a device without WeChat gets the
        // toast and no image request is made.
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        if (!api.isWXAppInstalled) {
            ToastUitl.showShort("您的设备未安装微信")
            return
        }

        // The work is posted to the handler, so this method returns before the share is built.
        // Everything below runs only if the download callback reports success.
        App.globalHandler.post(Runnable {
            ImageLoaderUtils.displayDownLoadImage(context, shareLogoUrl, object : ImageLoaderUtils.ImageDownSuccessCallBack {
                override fun downLoadSuccess(drawable: BitmapDrawable) {
                    // Every call writes to this one fixed file name under the cache root.
                    var imagePath=WiCacheTools.getCacheRootPath() + "/beaufulspell_mini_program_share.png"
                    try {
                        BitmapTools.compressAndGenImage(drawable, imagePath, 128)
                    } catch (e: IOException) {
                        // A compression failure drops the previous share's file, so the existence
                        // check below falls back to the launcher icon.
                        e.printStackTrace()
                        File(imagePath).delete()
                    }

                    val miniProgramObj = WXMiniProgramObject()
                    miniProgramObj.webpageUrl = shareUrl
                    if(App.isDebug){
                        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE  // 可选打开 开发版，体验版和正式版)
                    }else{
                        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE  // 可选打开 开发版，体验版和正式版)
                    }

                    miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID"     // 小程序原始id
                    miniProgramObj.path = path            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果

                    val msg = WXMediaMessage(miniProgramObj)
                    msg.title = title
                    msg.description = descripe


                    // If the file exists it becomes the thumbnail; otherwise the launcher icon
                    // from resources is used.
                    if (FileUtil.exited(imagePath)) {
                        msg.setThumbImage(BitmapFactory.decodeFile(imagePath))

                    } else
                        msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))


                    val req = SendMessageToWX.Req()
                    // The type prefix plus the current time gives each request its own transaction
                    // id.
                    req.transaction = buildTransaction("miniProgram")
                    req.message = msg
                    // Only the chat-session scene is set, so this share never targets Moments.
                    req.scene = SendMessageToWX.Req.WXSceneSession//目前支持会话
                    api.sendReq(req)
                }
            })

        })

    }

    /**
     * Returns the type followed by the current milliseconds, e.g. "miniProgram1700000000000", or
     * only the milliseconds when the type is empty. Two calls in the same millisecond with the
     * same type return the same value.
     */
    fun buildTransaction(type: String): String {
        return if (TextUtils.isEmpty(type)) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }


    //邀请分享到朋友圈
    fun toShareWeChatCicle(context: Context,mediaType: SHARE_MEDIA, shareLogoUrl: String?) {
        // The flow mirrors shareWxMiniProgram, but it sends only an image through Umeng's
        // ShareAction to the given platform and does not check whether WeChat is installed first.
        App.globalHandler.post(Runnable {
            ImageLoaderUtils.displayDownLoadImage(context, shareLogoUrl, object : ImageLoaderUtils.ImageDownSuccessCallBack {
                override fun downLoadSuccess(drawable: BitmapDrawable) {
                    var imagePath=WiCacheTools.getCacheRootPath() + "/beaufulspell_mini_program_share.png"
                    try {
                        BitmapTools.compressAndGenImage(drawable, imagePath, 128)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        File(imagePath).delete()
                    }
                    var image: UMImage
                    // A null logo URL or a failed compression uses the launcher icon; otherwise
                    // the cached file.
                    if (null != shareLogoUrl && FileUtil.exited(imagePath)) {
                        val thumb = File(imagePath)
                        image = UMImage(context, thumb)
                    } else
                        image = UMImage(context, R.mipmap.ic_launcher)

                    //图片压缩发送
                    image!!.compressStyle = UMImage.CompressStyle.QUALITY
                    //微信图片格式压缩，仅微信平台使用
                    image!!.compressFormat = Bitmap.CompressFormat.PNG
                    // The cast requires the caller to pass an Activity; any other Context throws a
                    // ClassCastException inside the download callback.
                    ShareAction(context as Activity)
                            .setPlatform(mediaType) //传入平台
                            .withMedia(image)
                            .setCallback(umShareListener)//回调监听器
                            .share()
                }
            })

        })
    }

    /**
     * One listener instance is shared by every toShareWeChatCicle call. onResult and onError show
     * a toast, while onStart and onCancel only log.
     */
    private val umShareListener = object : UMShareListener {
        override fun onStart(platform: SHARE_MEDIA) {
            Logger.e("UMShareListener-onStart:" + platform)
        }

        override fun onResult(platform: SHARE_MEDIA) {
            ToastUitl.showShort("成功")
            Logger.e("UMShareListener-onResult:" + platform)
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            ToastUitl.showShort("分享失败")
            Logger.e("UMShareListener-onError:" + platform + ",t=" + t)
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            Logger.e("UMShareListener-onCancel:" + platform)
        }
    }

}
