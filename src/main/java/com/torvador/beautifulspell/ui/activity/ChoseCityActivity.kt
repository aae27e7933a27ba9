/*
 * Shows provinces in two lists, one built from the response's open entries and one from its close
 * entries, and saves the tapped one as the current province. onCreate asks ChoiceCityPresenter for
 * the data, and updateChoiceCity then fills the name lists behind both adapters. It also keeps the
 * bean lists, so a tapped position maps back to an id and short name. A tap writes province_id and
 * province_name through SPUtils, posts MainPagerRefreshEvent with a 500 ms delay and closes the
 * screen. onCreate also asks for location permission and shows the stored province name.
 */
package com.torvador.beautifulspell.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.text.TextUtils

import butterknife.OnClick

import com.jeremyliao.liveeventbus.LiveEventBus
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.App
import com.torvador.beautifulspell.base.BaseAbstractActivity
import com.torvador.beautifulspell.base.BaseToolbar
import com.torvador.beautifulspell.event.MainPagerRefreshEvent
import com.torvador.beautifulspell.http.message.result.ChoiceCityResult
import com.torvador.beautifulspell.mvp.present.ChoiceCityPresenter
import com.torvador.beautifulspell.mvp.view.ChoiceCityView
import com.torvador.beautifulspell.ui.adapter.ChoiceCityAdapter
import com.torvador.beautifulspell.util.PermissionUtil
import com.torvador.beautifulspell.util.SPUtils
import com.torvador.beautifulspell.widget.VDialog

import kotlinx.android.synthetic.main.activity_chose_city.*

/**
 * 选择城市界面
 */
class ChoseCityActivity : BaseAbstractActivity(), ChoiceCityView {

    private var mHotCityAdapter: ChoiceCityAdapter? = null
    private var mOtherCityAdapter: ChoiceCityAdapter? = null
    // Display names backing the two adapters, appended in the same order as openCityList and
    // oTherCityList, so index i in both refers to the same province.
    private val openCitys = ArrayList<String>()
    private val oTherCitys = ArrayList<String>()
    private var mChoiceCityPresenter: ChoiceCityPresenter? = null
    // Kept after the response so the click handlers can read id and short_name by list position.
    private var openCityList: List<ChoiceCityResult.ListBean.OpenBean>? = null
    private var oTherCityList: List<ChoiceCityResult.ListBean.CloseBean>? = null

    override fun loadLayout(): Int {
        return R.layout.activity_chose_city
    }

    override fun setToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder {
        builder.setTitle("选择省份")
        return builder
    }

    override fun onCreate() {
        mChoiceCityPresenter = ChoiceCityPresenter(this)
        // The request is sent before initRecycleView creates the adapters; updateChoiceCity only
        // fills lists whose adapter is non-null.
        mChoiceCityPresenter!!.getChoiceCityRequest()
        initRecycleView()
        getLocationPermission()
        val locationProvinceName = SPUtils.getParam("province_name", "暂无定位") as String
        // TextUtils.isEmpty also catches a stored empty string, which falls back to the same
        // default label.
        if (TextUtils.isEmpty(locationProvinceName)) tvLocatingCity.text = "暂无定位" else tvLocatingCity.text =
            locationProvinceName
    }

    // Set on the first OK; after that, handler ignores every message, so the settings page opens
    // at most once per activity instance.
    private var isShowPermissionDialog = false
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (isShowPermissionDialog) {
                return
            }
            when (msg.what) {
                VDialog.OK -> {
                    isShowPermissionDialog = true
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", applicationContext.packageName, null)
                    startActivity(intent)

                }
            }
        }
    }

    /**
     * 定位权限获取
     */
    private fun getLocationPermission() {
        // PERMISSION_NO_REQUEST from PermissionUtil shows the dialog. The dialog reports back
        // through handler, and only VDialog.OK opens the app's settings page.
        PermissionUtil.getLocationPermission(mContext, object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Starts the location service only when permission is granted and
                // App.locationService is non-null.
                if (msg.what == PermissionUtil.PERMISSION_GRANTED) App.locationService?.start()
                if (msg.what == PermissionUtil.PERMISSION_NO_REQUEST) {
                    VDialog.getDialogInstance().showCommonDialog(
                        mContext,
                        "请求权限",
                        "当前应用需要定位权限，请前往设置页面手动授权",
                        "取消",
                        "去设置",
                        handler
                    )
                }
            }
        })
    }

    private fun initRecycleView() {
        // Nested scrolling is turned off on both lists, and setHasFixedSize tells RecyclerView
        // that item changes do not alter its own size.
        recycleViewHotProvince.setHasFixedSize(true)
        recycleViewHotProvince.isNestedScrollingEnabled = false
        mHotCityAdapter = ChoiceCityAdapter(openCitys)
        mHotCityAdapter!!.bindToRecyclerView(recycleViewHotProvince)
        mHotCityAdapter!!.setOnItemClickListener { adapter, view, position ->
            val id = openCityList?.get(position)?.id
            SPUtils.setParam("province_id", id)
            val province_name = openCityList?.get(position)?.short_name
            SPUtils.setParam("province_name", province_name)
            // A hot-list tap posts true and an other-list tap posts false; in both cases the event
            // is delayed 500 ms and the activity finishes right after posting.
            LiveEventBus.get<Boolean>(MainPagerRefreshEvent::class.java.simpleName).postDelay(true, 500)
            finish()
        }
        recycleViewOtherProvince.setHasFixedSize(true)
        recycleViewOtherProvince.isNestedScrollingEnabled = false
        mOtherCityAdapter = ChoiceCityAdapter(oTherCitys)
        mOtherCityAdapter!!.bindToRecyclerView(recycleViewOtherProvince)
        mOtherCityAdapter!!.setOnItemClickListener { adapter, view, position ->
            val id = oTherCityList?.get(position)?.id
            SPUtils.setParam("province_id", id)
            val province_name = oTherCityList?.get(position)?.short_name
            SPUtils.setParam("province_name", province_name)
            LiveEventBus.get<Boolean>(MainPagerRefreshEvent::class.java.simpleName).postDelay(false, 500)
            finish()
        }

    }

    @OnClick(R.id.ivBack)
    fun onClick() {
        finish()
    }

    override fun updateChoiceCity(choiceCityResult: ChoiceCityResult) {
        // Each block runs only if its adapter exists; names are appended to the existing list, and
        // that same list is passed back through setNewData.
        mHotCityAdapter?.let {
            openCityList = choiceCityResult.list?.open
            openCityList?.let {
                for (openCity in it) {
                    openCitys.add(openCity.name)
                }
                mHotCityAdapter!!.setNewData(openCitys)
            }
        }
        mOtherCityAdapter?.let {
            oTherCityList = choiceCityResult.list?.close
            oTherCityList?.let {
                for (oTherCity in it) {
                    oTherCitys.add(oTherCity.name)
                }
                mOtherCityAdapter!!.setNewData(oTherCitys)
            }
        }
    }

}
