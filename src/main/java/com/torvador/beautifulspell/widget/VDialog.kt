/*
 * Builds and shows the app's pop-up dialogs from one shared singleton: a loading indicator,
 * confirm and tip boxes, a bottom-sheet province/city/district picker, a map chooser, a share
 * sheet and a startup advert popup. Most dialogs are built on the passed Activity and shown, then
 * given an inflated layout and click listeners. A user's choice goes back to the caller as a
 * Message sent to its Handler, with the companion codes in Message.what. The area picker chains
 * three network requests through AddressSelector tabs and item clicks, and keeps the chosen ids
 * and names in fields of the singleton until the third level is picked. The loading dialog is the
 * only one the object keeps a reference to, so showLoadingDialog and hideLoadingDialog must be
 * paired through the same instance.
 */
package com.torvador.beautifulspell.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.App
import com.torvador.beautifulspell.http.message.WiResponse
import com.torvador.beautifulspell.http.message.bean.CityBean
import com.torvador.beautifulspell.http.message.bean.CityNode
import com.torvador.beautifulspell.http.message.request.CityDataRequest
import com.torvador.beautifulspell.http.message.result.BannerResult
import com.torvador.beautifulspell.http.message.result.CityDataResult
import com.torvador.beautifulspell.http.rxretrofit.BaseObserver
import com.torvador.beautifulspell.http.rxretrofit.HttpRequestUtil
import com.torvador.beautifulspell.http.rxretrofit.RxRestClient
import com.torvador.beautifulspell.util.BannerJumpUtil
import com.torvador.beautifulspell.util.CheckUserUtil
import com.torvador.beautifulspell.util.FastJsonTools
import com.torvador.beautifulspell.util.ImageLoaderUtils
import com.torvador.beautifulspell.util.MyActivityManager
import com.torvador.beautifulspell.util.SPUtils
import com.torvador.beautifulspell.util.SystemUtil
import com.torvador.beautifulspell.widget.areacity.AddressSelector
import com.torvador.beautifulspell.widget.areacity.OnItemClickListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.WeakHashMap

/**
 * The only dialog kept between calls is mLoadingDlg. Every other show method takes the Activity to
 * build on and returns without showing anything when it is null.
 */
class VDialog {
    /**
     * Set by showLoadingDialog and cleared by hideLoadingDialog; null whenever no loading dialog
     * has been created since the last hide.
     */
    private var mLoadingDlg: LoadingDialog? = null

    /**
     * Ids chosen at each level of the area picker, starting at "0". Because the object is a
     * singleton they keep the last choice across picker dialogs, and requestAllCitys and
     * requestAllAreas send whatever value is stored here.
     */
    var mSelectProvinceId = "0"
    var mSelectCityId = "0"
    var mSelectAreaId = "0"
    //所选择区域的省市区名称
    var mSelectProvinceName = ""
    var mSelectCityName = ""
    var mSelectAreaName = ""
    /**
     * Last province list returned by requestAllProvince, and written only there; the city and
     * district lists are not kept.
     */
    var listProvinces: List<CityNode?>? = null


    /**
     * Message.what codes the dialogs send to the caller's Handler. OK and CANCEL come from the
     * confirm and tip dialogs, the MAP_SELECT values from the map chooser, and the three
     * WECHAT_SHARE values from the share sheet.
     */
    companion object {
        //确定
        const val OK = 102
        //取消-关闭
        const val CANCEL = 100

        const val MAP_SELECT_GAODE = 1

        const val MAP_SELECT_BAIDU = 2

        const val WECHAT_SHARE_CICLE = 3

        const val WECHAT_SHARE_FRIENDS = 4

        const val WECHAT_SHARE_SAVA_LOGO = 5


        /**
         * Lazily created single instance. getDialogInstance is synchronized, so two threads
         * calling it first at once cannot create two objects, and the dialogInstance property goes
         * through the same method.
         */
        private var instance: VDialog? = null

        @Synchronized
        fun getDialogInstance(): VDialog {
            if (instance == null) {
                instance = VDialog()
            }
            return instance!!
        }

        /** The same instance for Kotlin callers that read it as a property. */
        val dialogInstance: VDialog @JvmName("dialogInstance") get() = getDialogInstance()
    }

    /**
     * Replaces any current loading dialog with a new one on the activity that MyActivityManager
     * reports as current. The old one is dismissed first even when no new one can be shown, so
     * after a call with a null or finishing activity nothing is showing and mLoadingDlg is null.
     * Null or empty content keeps the layout's own tip text, touching outside never closes it, and
     * cancelable is handed to setDialogCanceable.
     */
    fun showLoadingDialog(
        content: String?,
        cancelable: Boolean
    ) {
        val topActivity = MyActivityManager.getActivityManager().currentActivity()
        hideLoadingDialog()
        if (topActivity != null && !topActivity.isFinishing) {
            mLoadingDlg = LoadingDialog(topActivity, R.style.LoadingDialog)
            mLoadingDlg!!.setDialogLayout(R.layout.layout_commom_loading)
            mLoadingDlg!!.setDialogCanceable(cancelable)
            if (!TextUtils.isEmpty(content)) {
                mLoadingDlg!!.setTipContent(content)
            }
            mLoadingDlg!!.setCanceledOnTouchOutside(false)
            mLoadingDlg!!.window!!.setGravity(Gravity.CENTER)
            mLoadingDlg!!.show()
            Log.i("VDialog", "showLoadingDialog")
        }
    }


    /**
     * Two-button confirm dialog, shown first and then given its content view, centred and sized to
     * wrap its content. A null or empty title hides both the title and its divider line, and null
     * or empty message, cancel or submit texts leave the layout's defaults. Tapping a button sends
     * CANCEL (100) or OK (102) and cancels the dialog, while closing by back key or outside touch
     * sends nothing.
     */
    fun showCommonDialog(
        context: Activity?,
        titleStr: String?,
        messageStr: String?,
        cancelStr: String?,
        submitStr: String?,
        handler: Handler?
    ) {
        context?.let {
            val dialog = Dialog(it)
            // The transparent background lets the inflated layout's own shape show instead of the
            // default dialog frame.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)
            dialog.show()

            val layoutInflater: LayoutInflater =
                App.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val vWindowView = layoutInflater.inflate(R.layout.layout_common_dialog, null, false)
            val window = dialog.window!!
            window.setContentView(vWindowView)
            val windowLayoutParams = window.attributes
            windowLayoutParams.gravity = Gravity.CENTER
            windowLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT //设置宽
            windowLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT //设置高
            // Clearing the decor view padding lets the inflated layout reach the window edges
            // instead of sitting inside the window's default padding.
            window.decorView.setPadding(0, 0, 0, 0)
            // Writing the attributes back is what applies the changed gravity and sizes to the
            // already shown window.
            window.attributes = windowLayoutParams

            val tvTitle = vWindowView.findViewById<AppCompatTextView>(R.id.tv_title_common_dialog)
            val lineViewTitle = vWindowView.findViewById<View>(R.id.view_line_title_common_dialog)
            val tvMessage = vWindowView.findViewById<AppCompatTextView>(R.id.tv_message_common_dialog)
            val tvCancel = vWindowView.findViewById<AppCompatTextView>(R.id.tv_cancel_common_dialog)
            val tvSubmit = vWindowView.findViewById<AppCompatTextView>(R.id.tv_submit_common_dialog)

            if (TextUtils.isEmpty(titleStr) || "" == titleStr) {
                tvTitle.visibility = View.GONE
                lineViewTitle.visibility = View.GONE
            } else {
                tvTitle.setText(titleStr)
                tvTitle.visibility = View.VISIBLE
                lineViewTitle.visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(messageStr)) {
                tvMessage.text = messageStr
            }
            if (!TextUtils.isEmpty(cancelStr)) {
                tvCancel.text = cancelStr
            }
            if (!TextUtils.isEmpty(submitStr)) {
                tvSubmit.text = submitStr
            }

            // Shared by both buttons, with the view id choosing the code. Only the cancel and
            // submit views get this listener, so the empty else branch is not reached from them. A
            // new Message is built on each tap because the Handler takes the sent one into its
            // queue.
            val listener = View.OnClickListener { v ->
                v?.let {
                    val msg = Message()
                    when (it.id) {
                        R.id.tv_cancel_common_dialog -> {
                            msg.what = CANCEL
                        }
                        R.id.tv_submit_common_dialog -> {
                            msg.what = OK
                        }
                        else -> {

                        }
                    }
                    // handler may be null, in which case the tap only closes the dialog.
                    handler?.sendMessage(msg)
                    dialog.cancel()
                }

            }
            tvCancel.setOnClickListener(listener)
            tvSubmit.setOnClickListener(listener)
        }
    }

    /**
     * Same confirm flow and codes as showCommonDialog, but on a layout without a title. The
     * message is always set. Unlike showCommonDialog, the window keeps its default layout params
     * and padding.
     */
    fun showCommonOkCancleDialog(
        context: Activity?,
        msgStr: String,
        handler: Handler?
    ) {
        context?.let {
            val dialog = Dialog(it)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)
            dialog.show()

            val layoutInflater: LayoutInflater =
                App.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val vWindowView =
                layoutInflater.inflate(R.layout.layout_common_no_title_dialog, null, false)
            val window = dialog.window!!
            window.setContentView(vWindowView)

            val tvMessage = vWindowView.findViewById<AppCompatTextView>(R.id.tv_message_common_dialog)
            val tvCancel = vWindowView.findViewById<AppCompatTextView>(R.id.tv_cancel_common_dialog)
            val tvSubmit = vWindowView.findViewById<AppCompatTextView>(R.id.tv_submit_common_dialog)

            tvMessage.text = msgStr


            val listener = View.OnClickListener { v ->
                v?.let {
                    val msg = Message()
                    when (it.id) {
                        R.id.tv_cancel_common_dialog -> {
                            msg.what = CANCEL
                        }
                        R.id.tv_submit_common_dialog -> {
                            msg.what = OK
                        }
                        else -> {

                        }
                    }
                    handler?.sendMessage(msg)
                    dialog.cancel()
                }

            }
            tvCancel.setOnClickListener(listener)
            tvSubmit.setOnClickListener(listener)
        }
    }

    /**
     * Single-button notice that the back key and outside touch cannot close, so tapping ok is the
     * only way out. That tap sends OK to handler when one is given, then closes the dialog. An
     * empty okStr keeps the layout's button text, and a null or empty title hides the title view.
     */
    fun showTipDialog(
        context: Activity?,
        titleStr: String?,
        message: String,
        okStr: String,
        handler: Handler?
    ) {
        context?.let {
            val dialog = Dialog(it)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.show()

            val layoutInflater: LayoutInflater =
                App.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val vWindowView = layoutInflater.inflate(R.layout.show_tip_dialog, null, false)
            val window = dialog.window!!
            window.setContentView(vWindowView)

            val tvTitle = vWindowView.findViewById<AppCompatTextView>(R.id.tv_title)
            if (TextUtils.isEmpty(titleStr) || "" == titleStr) {
                tvTitle.visibility = View.GONE
            } else {
                tvTitle.text = titleStr
                tvTitle.visibility = View.VISIBLE
            }
            val tvMessage = vWindowView.findViewById<AppCompatTextView>(R.id.tv_content)
            tvMessage.text = message
            val tvOk = vWindowView.findViewById<AppCompatTextView>(R.id.tv_ok)
            if (!TextUtils.isEmpty(okStr)) {
                tvOk.text = okStr
            }
            tvOk.setOnClickListener {
                it?.let {
                    val msg = Message()
                    msg.what = OK
                    handler?.sendMessage(msg)
                }
                dialog.dismiss()
                dialog.cancel()
            }
        }
    }

    /**
     * Full-width bottom sheet for picking province, city and district, with layout params and the
     * slide animation set before show(). initProvinces starts the province load and passes handler
     * on so it receives the final CityBean. The close icon dismisses without sending anything.
     */
    fun showAreaSelectDialog(
        context: Activity?,
        handler: Handler
    ) {
        context?.let {
            val dialog = Dialog(it)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)

            // Unlike the other dialogs, this layout is inflated with the Activity's own inflater,
            // so views such as AddressSelector are built with the Activity's context and theme.
            val layoutInflater: LayoutInflater = it.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val vWindowView = layoutInflater.inflate(R.layout.dialog_area_select, null, false)
            val window = dialog.window!!
            window.setContentView(vWindowView)
            val windowLayoutParams = window.attributes
            windowLayoutParams.gravity = Gravity.BOTTOM
            windowLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT //设置宽
            windowLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT //设置高
            window.decorView.setPadding(0, 0, 0, 0)
            window.attributes = windowLayoutParams
            window.setWindowAnimations(R.style.Animation_REVER_DWAWER)
            dialog.show()

            val ivClose = vWindowView.findViewById<AppCompatImageView>(R.id.iv_area_select_dialog_close)
            val vAddressSelect = vWindowView.findViewById<AddressSelector>(R.id.address_areas_select_dialog)
            val vProgress = vWindowView.findViewById<ProgressBar>(R.id.progress_area_select_dlg)
            vProgress.visibility = View.VISIBLE
            initProvinces(vAddressSelect, vProgress, handler, dialog)

            ivClose.setOnClickListener { v ->
                v?.let {
                    when (it.id) {
                        R.id.iv_area_select_dialog_close -> {
                            dialog.dismiss()
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the province load and wires the selector. Selecting tab 0, 1 or 2 reloads provinces,
     * the cities of mSelectProvinceId or the districts of mSelectCityId. The position passed to
     * itemClick is taken as the level: at 0 or 1 the item's id and name are stored and the next
     * level is loaded. Example: picking a province with province_id "11" sets mSelectProvinceId to
     * "11" and posts address/city with province_id "11". Picking a district then sends one Message
     * carrying all three ids and names and closes the dialog.
     */
    fun initProvinces(
        addressSelector: AddressSelector,
        progressBar: ProgressBar,
        handler: Handler,
        dialog: Dialog?
    ) {
        requestAllProvince(addressSelector, progressBar)
        addressSelector.setOnTabSelectedListener(object : AddressSelector.OnTabSelectedListener {
            override fun onTabReselected(addressSelector: AddressSelector, tab: AddressSelector.Tab) {}
            override fun onTabSelected(addressSelector: AddressSelector, tab: AddressSelector.Tab) {
                // The tab index is the level to reload. A tab opened before its parent level was
                // picked queries with the stored id, which is "0" or a choice left from an earlier
                // dialog.
                when (tab.index) {
                    0 -> requestAllProvince(addressSelector, progressBar)
                    1 -> requestAllCitys(addressSelector, progressBar)
                    2 -> requestAllAreas(addressSelector, progressBar)
                    else -> {
                    }
                }
            }

        })
        addressSelector.setOnItemClickListener(object : OnItemClickListener {
            override fun itemClick(selector: AddressSelector, item: CityNode, position: Int) {
                when (position) {
                    0 -> {
                        mSelectProvinceId = item.province_id
                        mSelectProvinceName = item.name
                        requestAllCitys(selector, progressBar)
                    }
                    1 -> {
                        mSelectCityId = item.city_id
                        mSelectCityName = item.name
                        requestAllAreas(selector, progressBar)
                    }
                    // The Message carries only obj and its what stays 0, so the handler recognises
                    // this result by the CityBean payload.
                    2 -> {
                        mSelectAreaId = item.district_id
                        mSelectAreaName = item.name
                        val msg = Message()
                        val cityBean = CityBean()
                        cityBean.province_id = mSelectProvinceId
                        cityBean.city_id = mSelectCityId
                        cityBean.district_id = mSelectAreaId
                        cityBean.provinceName = mSelectProvinceName
                        cityBean.cityName = mSelectCityName
                        cityBean.areaName = mSelectAreaName
                        msg.obj = cityBean
                        handler.sendMessage(msg)
                        // dialog is nullable, so with a null dialog the result is still sent and
                        // nothing is closed.
                        dialog?.dismiss()
                        dialog?.cancel()
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Posts a JSON body carrying the user token to address/province. Subscribing hides the
     * selector and shows the progress bar. On a successful response with data, the JSON is parsed
     * into CityDataResult, its list is cached in listProvinces and handed to the selector, and the
     * two views swap back. Otherwise neither view is changed back, so the progress bar stays up.
     */
    private fun requestAllProvince(
        addressSelector: AddressSelector,
        progressBar: ProgressBar
    ) {
        val request = CityDataRequest()
        request.token = CheckUserUtil.getUserToken()
        RxRestClient.builder()
            .json(request)
            .url("address/province")
            .build()
            .post_json()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<WiResponse<Any?>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addressSelector.visibility = View.GONE
                    progressBar.visibility = View.VISIBLE
                }

                override fun onNext(response: WiResponse<Any?>) {
                    if (response.isSuccess()) {
                        if (null != response.data) {
                            // The data is turned back into a string and re-parsed into
                            // CityDataResult, and result!! throws if that parse yields null.
                            val result = FastJsonTools.json2BeanObject(
                                response.data.toString(),
                                CityDataResult::class.java
                            ) as CityDataResult?
                            listProvinces = result!!.list
                            // setAllCityDatas replaces the selector's items with this level's
                            // list; the same call serves all three levels.
                            addressSelector.setAllCityDatas(listProvinces)
                            addressSelector.visibility = View.VISIBLE
                            progressBar.visibility = View.GONE
                        }
                    }
                }
            })
    }

    /**
     * Form-posts province_id, taken from mSelectProvinceId, to address/city with the params built
     * by HttpRequestUtil.getOtherParamMap. It shows the returned list in the selector the same way
     * requestAllProvince does, but does not cache it. The selector and progress bar are nullable
     * and are skipped when null.
     */
    private fun requestAllCitys(
        addressSelector: AddressSelector?,
        progressBar: ProgressBar?
    ) {
        val request = CityDataRequest()
        request.province_id = mSelectProvinceId
        RxRestClient.builder()
            .params(HttpRequestUtil.getOtherParamMap(request))
            .url("address/city")
            .build()
            .post()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<WiResponse<Any?>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addressSelector?.visibility = View.GONE
                    progressBar?.visibility = View.VISIBLE
                }

                override fun onNext(response: WiResponse<Any?>) {
                    if (response.isSuccess()) {
                        if (null != response.data) {
                            val result = FastJsonTools.json2BeanObject(
                                response.data.toString(),
                                CityDataResult::class.java
                            ) as CityDataResult?
                            val listCitys = result!!.list

                            addressSelector?.setAllCityDatas(listCitys)
                            addressSelector?.visibility = View.VISIBLE
                            progressBar?.visibility = View.GONE
                        }
                    }
                }
            })
    }

    /**
     * Same flow as requestAllCitys for the district level. city_id, taken from mSelectCityId, is
     * posted to address/district, with the params built by HttpRequestUtil.getParamMap instead.
     */
    private fun requestAllAreas(
        addressSelector: AddressSelector?,
        progressBar: ProgressBar?
    ) {
        val request = CityDataRequest()
        request.city_id = mSelectCityId
        RxRestClient.builder()
            .params(HttpRequestUtil.getParamMap(request))
            .url("address/district")
            .build()
            .post()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<WiResponse<Any?>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addressSelector?.visibility = View.GONE
                    progressBar?.visibility = View.VISIBLE
                }

                override fun onNext(response: WiResponse<Any?>) {
                    if (response.isSuccess()) {
                        if (null != response.data) {
                            val result = FastJsonTools.json2BeanObject(
                                response.data.toString(),
                                CityDataResult::class.java
                            ) as CityDataResult?
                            val listAreas = result!!.list
                            addressSelector?.setAllCityDatas(listAreas)
                            addressSelector?.visibility = View.VISIBLE
                            progressBar?.visibility = View.GONE
                        }
                    }
                }
            })
    }


    /**
     * 导航app选择对话框
     * @param showGaoDe 是否显示高德地图
     * @param showBaidu 是否显示百度地图
     * @param handler 接收几点的回调
     */
    fun showMapSelectDialog(
        context: Activity?,
        showGaoDe: Boolean,
        showBaidu: Boolean,
        handler: Handler?
    ) {
        // Bottom sheet listing the map apps the caller allows. Each option row is only ever
        // switched to visible here, so the layout decides how a false flag looks. Tapping an
        // option sends MAP_SELECT_GAODE (1) or MAP_SELECT_BAIDU (2) and dismisses. The cancel
        // text, the back key and an outside touch only dismiss.
        context?.let {
            val dialog = Dialog(it)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)
            dialog.show()

            val layoutInflater: LayoutInflater =
                App.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val vWindowView = layoutInflater.inflate(R.layout.layout_map_select_view, null, false)
            val window = dialog.window!!
            window.setContentView(vWindowView)
            val windowLayoutParams = window.attributes
            windowLayoutParams.gravity = Gravity.BOTTOM
            windowLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT //设置宽
            windowLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT //设置高
            window.decorView.setPadding(0, 0, 0, 0)
            window.attributes = windowLayoutParams

            window.setWindowAnimations(R.style.Animation_REVER_DWAWER)

            val layoutGaode =
                vWindowView.findViewById<LinearLayoutCompat>(R.id.ll_gaode_mapselect)
            val layoutBaidu =
                vWindowView.findViewById<LinearLayoutCompat>(R.id.ll_baidu_mapselect)
            val tvCancel = vWindowView.findViewById<AppCompatTextView>(R.id.tv_select_map_cancel)

            if (showGaoDe) {
                layoutGaode.visibility = View.VISIBLE
            }
            if (showBaidu) {
                layoutBaidu.visibility = View.VISIBLE
            }

            val listener = View.OnClickListener { v ->
                v?.let {
                    val msg = Message()
                    when (it.id) {
                        R.id.ll_gaode_mapselect -> {
                            msg.what = MAP_SELECT_GAODE
                            handler?.sendMessage(msg)
                            dialog.dismiss()
                        }
                        R.id.ll_baidu_mapselect -> {
                            msg.what = MAP_SELECT_BAIDU
                            handler?.sendMessage(msg)
                            dialog.dismiss()
                        }
                        R.id.tv_select_map_cancel -> {
                            dialog.dismiss()
                        }
                        else -> {
                        }
                    }
                }
            }
            layoutGaode.setOnClickListener(listener)
            layoutBaidu.setOnClickListener(listener)
            tvCancel.setOnClickListener(listener)
        }
    }


    /**
     * 项目关联的预约金抵扣接单的提示对话框
     */
    fun showProjectAppointMoneyTipDialog(context: Activity?){
        // Centred notice with no handler. The back key and outside touch are disabled, so the
        // single acknowledge button is the only way to close it, and nothing is reported back.
        context?.let {
            val dialog = Dialog(it)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.show()

            val layoutInflater: LayoutInflater =
                App.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val vWindowView =
                layoutInflater.inflate(R.layout.dialog_project_appoint_money_tip, null, false)
            val window = dialog.window!!
            window.setContentView(vWindowView)
            val windowLayoutParams = window.attributes
            windowLayoutParams.gravity = Gravity.CENTER
            windowLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT //设置宽
            windowLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT //设置高
            window.attributes = windowLayoutParams

            val tvKnow = vWindowView.findViewById<AppCompatTextView>(R.id.tv_appoint_money_tip_iknow)
            tvKnow.setOnClickListener {
                dialog.dismiss()
                dialog.cancel()
            }
        }
    }


    /**
     * Bottom share sheet previewing drawable; a null drawable leaves the image empty. Outside
     * touches do not close it but the back key does. The moments, friends and save-photo rows send
     * WECHAT_SHARE_CICLE (3), WECHAT_SHARE_FRIENDS (4) or WECHAT_SHARE_SAVA_LOGO (5) and leave the
     * sheet open. Of the sheet's own views, only the cancel text closes it.
     */
    fun showWeChatShareDialog(context: Activity?, drawable: BitmapDrawable?, handler: Handler?) {
        context?.let {
            val dialog = Dialog(it)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(true)
            dialog.window!!.setWindowAnimations(R.style.Animation_REVER_DWAWER)
            dialog.show()

            val layoutInflater: LayoutInflater =
                App.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater.inflate(R.layout.dialog_wechat_share, null, false)

            val window = dialog.window!!
            window.setContentView(view)
            val windowLayoutParams = window.attributes
            windowLayoutParams.gravity = Gravity.BOTTOM
            windowLayoutParams.width =
                ViewGroup.LayoutParams.MATCH_PARENT //设置宽
            windowLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT //设置高
            window.decorView.setPadding(0, 0, 0, 0)
            window.attributes = windowLayoutParams

            val imageView = view.findViewById<AppCompatImageView>(R.id.imgShareWechatShare)
            val llMoments = view.findViewById<LinearLayoutCompat>(R.id.llWeChatCicleWechatShare)
            val llFriends = view.findViewById<LinearLayoutCompat>(R.id.llWeChatWechatShare)
            val llSavePhoto = view.findViewById<LinearLayoutCompat>(R.id.llSavePhotoWechatShare)
            val tvCancle = view.findViewById<AppCompatTextView>(R.id.tvCancleWechatShare)

            imageView.setImageDrawable(drawable)


            val listener = View.OnClickListener {
                val msg = Message()
                when (it.id) {
                    R.id.llWeChatCicleWechatShare -> {
                        msg.what = WECHAT_SHARE_CICLE
                    }
                    R.id.llWeChatWechatShare -> {
                        msg.what = WECHAT_SHARE_FRIENDS
                    }
                    R.id.llSavePhotoWechatShare -> {
                        msg.what = WECHAT_SHARE_SAVA_LOGO
                    }
                    R.id.tvCancleWechatShare -> {
                        dialog.dismiss()
                        dialog.cancel()
                    }
                    else -> {
                    }
                }
                handler?.sendMessage(msg)
            }
            llMoments.setOnClickListener(listener)
            llFriends.setOnClickListener(listener)
            llSavePhoto.setOnClickListener(listener)
            tvCancle.setOnClickListener(listener)
        }

    }


    /**
     * 用于主页面初始化时显示广告信息
     * @param mainPopupResult  广告条目数据bean
     */
    fun showMainPoPupDialog(context: Activity?, mainPopupResult: BannerResult?) {
        // Startup advert popup that the back key and outside touch cannot close. The image is
        // loaded from mainPopupResult's img. The close icon is set visible 500 ms later, posted on
        // the icon itself so it runs on the UI thread.
        context?.let {
            val dlg = Dialog(it)
            val window = dlg.window!!
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dlg.setCanceledOnTouchOutside(false)
            dlg.setCancelable(false)
            dlg.show()
            val layoutInflater =
                App.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater.inflate(R.layout.dialog_main_popup, null, false)
            window.setContentView(view)
            val ivClose = view.findViewById<AppCompatImageView>(R.id.tv_close_dialog_main_popup)
            val ivImg = view.findViewById<AppCompatImageView>(R.id.iv_img_adv_dialog_main_popup)
            ImageLoaderUtils.displayNoCenterCropNoPlaceHolder(context, ivImg, mainPopupResult?.img)

            ivClose.postDelayed(object : Runnable {
                override fun run() {
                    ivClose.visibility = View.VISIBLE
                }

            }, 500)


            // Every tap on the icon or the image records the click through recordClickRequest and
            // then dismisses. A close tap records even a null result. The image tap records and
            // jumps with BannerJumpUtil only when the result is not null.
            val listener = View.OnClickListener { v ->
                v?.let {
                    when (it.id) {
                        R.id.tv_close_dialog_main_popup -> {
                            recordClickRequest(mainPopupResult)
                        }
                        R.id.iv_img_adv_dialog_main_popup -> {
                            mainPopupResult?.let {
                                recordClickRequest(it)
                                //进行广告图片跳转操作
                                BannerJumpUtil.handlePagerJumpOperation(mainPopupResult)
                            }
                        }
                    }
                    dlg.dismiss()
                }
            }

            ivClose.setOnClickListener(listener)
            ivImg.setOnClickListener(listener)
        }
    }

    //记录点击操作数据
    private fun recordClickRequest(popupResult: BannerResult?) {
        // Posts the popup id to popup/close, together with the user token, app version, a client
        // code, and the stored province and location values read through SPUtils with an
        // empty-string default. A null result or null popup_id sends an empty string. The response
        // is not used.
        val params = WeakHashMap<String, Any?>()
        params["token"] = CheckUserUtil.getUserToken()
        params["v"] = SystemUtil.getAppVersion(App.mAppContext)
        params["client"] = "2"
        params["province_id"] = SPUtils.getParam("province_id", "")
        params["province_name"] = SPUtils.getParam("province_name", "")
        params["lng"] = SPUtils.getParam("lng", "")
        params["lat"] = SPUtils.getParam("lat", "")
        params["popup_id"] = popupResult?.popup_id ?: ""

        RxRestClient.builder()
            .params(params)
            .url("popup/close")
            .build()
            .post()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<WiResponse<Any?>>(false) {
                override fun onNext(response: WiResponse<Any?>) {
                    if (response.isSuccess()) {
                    }
                }
            })
    }


    /**
     * Dismisses and forgets the current loading dialog, and is also called by showLoadingDialog
     * before each new one. It returns true whether or not a dialog was showing.
     */
    fun hideLoadingDialog(): Boolean {
        mLoadingDlg?.let {
            it.dismiss()
            mLoadingDlg = null
            return true
        }
        return true
    }
}
