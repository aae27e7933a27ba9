/*
 * A form screen that either creates a shipping address or edits one, depending on whether a
 * UserAddressBean arrived in the "data" extra. setToolbar reads that extra and wires the save
 * button; initData relies on it having done so, because only setToolbar assigns mAddressBen. The
 * region picker dialog later overwrites the region ids through a Handler message. On save, the
 * inputs are checked and an AddAddressRequest goes to AddressPresenter. Its success callbacks
 * close the screen and post on the "update_adress_list" event channel.
 */
package com.torvador.beautifulspell.ui.activity

import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.BaseAbstractActivity
import com.torvador.beautifulspell.base.BaseToolbar
import com.torvador.beautifulspell.http.message.bean.CityBean
import com.torvador.beautifulspell.http.message.bean.UserAddressBean
import com.torvador.beautifulspell.http.message.request.AddAddressRequest
import com.torvador.beautifulspell.http.message.result.UserAddressListResult
import com.torvador.beautifulspell.mvp.present.AddressPresenter
import com.torvador.beautifulspell.mvp.view.AddressView
import com.torvador.beautifulspell.widget.VDialog
import com.yixiang.game.yuewan.basic.extend.toastShort
import kotlinx.android.synthetic.main.activity_add_address.*

class AddAddressActivity : BaseAbstractActivity() ,AddressView{



    // Null means add mode and non-null means edit mode, for both the title and the save action.
    private var mAddressBen: UserAddressBean? = null
    private val mPresenter = AddressPresenter(this)

    private var mDefaultAddress = "2"

    // Region ids start as "0" and are what the request sends; they are replaced either from the
    // edited address or from the region picker.
    var mProvinceId: String? = "0"
    var mCityId: String? = "0"
    var mAreaId: String? = "0"
    // The names are only used to build the region label text after a pick.
    var mProvinceName:String? = null
    var mCityName:String? = null
    var mAreaName:String? = null

    override fun setToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder? {
        // The nullable cast turns a missing extra into null, which selects add mode.
        mAddressBen = intent.getSerializableExtra("data") as UserAddressBean?
        if (mAddressBen == null) {
            builder.setTitle("新增收货地址")
        }else {
            builder.setTitle("修改收货地址")
        }

        // The save button checks mAddressBen again at click time, so add mode calls saveAddress
        // and edit mode calls updateAddress.
        builder.addRightText("保存",resources.getColor(R.color.colorPrimary), View.OnClickListener {
            if (mAddressBen == null) {
                saveAddress()
            } else {
                updateAddress()
            }
        })

        return builder
    }

    // Fields are checked in the order name, phone, region, detail, and the method stops at the
    // first empty one with a toast; only emptiness after trimming is tested.
    private fun saveAddress () {

        val nameInput = et_address_add_name.text.toString().trim()
        val phoneInput = et_address_add_phone.text.toString().trim()
        val detailInput = et_address_add_detail.text.toString().trim()
        if (TextUtils.isEmpty(nameInput)) {
            toastShort("请输入收货人")
            return
        }
        if (TextUtils.isEmpty(phoneInput)) {
            toastShort("请输入手机号")
            return
        }

        // The region is judged by the label text rather than the ids, so it counts as chosen once
        // initData or the picker has filled the label.
        if (TextUtils.isEmpty(tv_address_add_pca.text)) {
            toastShort("请选择所在地区")
            return
        }

        if (TextUtils.isEmpty(detailInput)) {
            toastShort("请输入详细地址")
            return
        }


        var request = AddAddressRequest().apply {
            setAddress(detailInput)
            setName(nameInput)
            setPhone(phoneInput)
            setProvince_id(mProvinceId)
            setCity_id(mCityId)
            setDistrict_id(mAreaId)
            // The default flag is sent as 1 when the checkbox is ticked and 0 otherwise.
            setSelected(if (checkbox_default.isChecked) 1 else 0 )
        }

        mPresenter.addAddressRequest(request)
    }

    // Same validation as saveAddress; the request also carries the edited address id, or an empty
    // string if the bean has none.
    private fun updateAddress () {
        val nameInput = et_address_add_name.text.toString().trim()
        val phoneInput = et_address_add_phone.text.toString().trim()
        val detailInput = et_address_add_detail.text.toString().trim()
        if (TextUtils.isEmpty(nameInput)) {
            toastShort("请输入收货人")
            return
        }
        if (TextUtils.isEmpty(phoneInput)) {
            toastShort("请输入手机号")
            return
        }

        if (TextUtils.isEmpty(tv_address_add_pca.text)) {
            toastShort("请选择所在地区")
            return
        }

        if (TextUtils.isEmpty(detailInput)) {
            toastShort("请输入详细地址")
            return
        }

        var request = AddAddressRequest().apply {
            setAddress_id(mAddressBen?.getAddress_id() ?: "")
            setAddress(detailInput)
            setName(nameInput)
            setPhone(phoneInput)
            setProvince_id(mProvinceId)
            setCity_id(mCityId)
            setDistrict_id(mAreaId)
            setSelected(if (checkbox_default.isChecked) 1 else 0 )
        }

        mPresenter.updateAddressRequest(request)
    }



    override fun onCreate() {
        initData()
        addListener()
    }

    private fun initData() {
        if (mAddressBen != null) {
            et_address_add_name.setText(Editable.Factory.getInstance().newEditable(mAddressBen?.getName() ?: ""))
            et_address_add_phone.setText(Editable.Factory.getInstance().newEditable(mAddressBen?.getPhone() ?: ""))
            et_address_add_detail.setText(Editable.Factory.getInstance().newEditable(mAddressBen?.getAddress() ?: ""))
            tv_text_select.visibility = View.GONE
            tv_address_add_pca.setText("${mAddressBen?.getProvince_name()}${mAddressBen?.getCity_name()}${mAddressBen?.getDistrict_name()}")
            // This parses as (selected ?: 0) == 1, so a missing value leaves the box unchecked.
            checkbox_default.isChecked = mAddressBen?.getSelected() ?: 0 == 1

            // Edit mode replaces the "0" defaults with the stored ids, using "" when the bean
            // lacks one.
            mProvinceId = mAddressBen?.getProvince_id() ?: ""
            mCityId = mAddressBen?.getCity_id() ?: ""
            mAreaId = mAddressBen?.getDistrict_id() ?: ""

        }
    }

    private fun addListener() {



        ll_select_city.setOnClickListener {
           VDialog.getDialogInstance().showAreaSelectDialog(this, object : Handler() {
               override fun handleMessage(msg: Message) {
                   // 选中的地区通过 msg.obj 以 CityBean 返回
                   val cityBean = msg.obj as CityBean
                   // The picked ids and names replace any earlier values, including those loaded
                   // from an edited address, and the label is rebuilt from the three names.
                   mProvinceId = cityBean?.getProvince_id()
                   mCityId = cityBean?.getCity_id()
                   mAreaId = cityBean?.getDistrict_id()
                   mProvinceName = cityBean.getProvinceName()
                   mCityName = cityBean.getCityName()
                   mAreaName = cityBean.getAreaName()
                   tv_text_select.visibility = View.GONE
                   tv_address_add_pca.setText("${mProvinceName}${mCityName}${mAreaName}")
               }
           })
        }


        ll_address_add_default.setOnClickListener {
            // Tapping anywhere on the row flips the default flag, not only tapping the box itself.
            checkbox_default.isChecked = !checkbox_default.isChecked

        }
    }


    override fun addAddressResult() {
        toastShort("添加地址成功")
        finish()
        // The payload is an empty string, so the post acts only as a signal on this channel.
        LiveEventBus.get<String>("update_adress_list")
            .post("")
    }

    override fun updateAddressResult() {
        toastShort("修改地址成功")
        finish()
        LiveEventBus.get<String>("update_adress_list")
            .post("")
    }

    // These are left empty; this screen only adds and updates addresses.
    override fun deleteAddressResult() { }

    override fun queryAddressListResult(result: UserAddressListResult) { }

    override fun loadLayout(): Int = R.layout.activity_add_address
}
