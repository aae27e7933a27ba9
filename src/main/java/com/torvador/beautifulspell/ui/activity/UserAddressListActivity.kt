/*
 * Lists the user's delivery addresses through AddressPresenter, which answers through the
 * AddressView callbacks. With the "select_address" extra set to true, tapping a row returns that
 * address to the caller and closes the screen; otherwise rows only offer edit and delete. A reload
 * is requested on create, on pull-to-refresh, on the "update_adress_list" event and after a
 * delete. Every reload ends in queryAddressListResult, which stops the spinner and replaces the
 * adapter's data.
 */
package com.torvador.beautifulspell.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.BaseAbstractActivity
import com.torvador.beautifulspell.base.BaseToolbar
import com.torvador.beautifulspell.constants.Constants
import com.torvador.beautifulspell.http.message.bean.UserAddressBean
import com.torvador.beautifulspell.http.message.result.UserAddressListResult
import com.torvador.beautifulspell.mvp.present.AddressPresenter
import com.torvador.beautifulspell.mvp.view.AddressView
import com.torvador.beautifulspell.ui.adapter.AddressListAdapter
import com.torvador.beautifulspell.util.ActivityTools
import com.torvador.beautifulspell.widget.VDialog
import com.yixiang.game.yuewan.basic.extend.toastShort
import kotlinx.android.synthetic.main.activity_shipping_address_list.*

/**
 *con:我的收货地址
 */
class UserAddressListActivity : BaseAbstractActivity() , AddressView {

    // Stays null until initRecyclerView runs, and addListener attaches its click handler through
    // this field.
    private var mAdapter: AddressListAdapter? = null
    private val mAddressList = ArrayList<UserAddressBean>()
    val mPresenter=AddressPresenter(this)
    // Read once in onCreate and checked only on a row tap.
    var mIsSelectAddress = false
    override fun updateAddressResult() {
    }

    override fun setToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder {
        builder.setTitle("收货地址")
        // The "新增收货地址" button opens AddAddressActivity without the "data" bundle, unlike the edit
        // path, which passes the chosen address.
        builder.addRightText("新增收货地址", resources.getColor(R.color.colorPrimary),
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        this@UserAddressListActivity.startActivity(Intent(this@UserAddressListActivity, AddAddressActivity::class.java))
                    }
                })
        return builder
    }


    // initRecyclerView must run before addListener, or mAdapter is still null and the row click
    // handler is never attached.
    override fun onCreate() {
        mIsSelectAddress = intent.getBooleanExtra("select_address",false )
        initRecyclerView()
        autoRefresh()
        rigisterEventBus()
        addListener()
    }

    private fun autoRefresh() {
        // The spinner change is posted to the view's queue, so it runs after the current layout
        // pass, while the list request is sent at once.
        srl_address_list.post(Runnable { srl_address_list.setRefreshing(true) })
        mPresenter.queryAddressListRequest()
    }

    private fun rigisterEventBus() {
        // The observer is bound to this activity's lifecycle, and any post to "update_adress_list"
        // reloads the list; the String payload is ignored.
        LiveEventBus
                .get("update_adress_list", String::class.java)
                .observe(this, androidx.lifecycle.Observer {
                    autoRefresh()
                })
    }



    private fun initRecyclerView() {
        mAdapter = AddressListAdapter(mAddressList)
        recyclerview_address_list.adapter = mAdapter
    }

    private fun addListener() {
        // The swipe gesture already shows the spinner, so only the request is sent here.
        srl_address_list.setOnRefreshListener {
            mPresenter.queryAddressListRequest()
        }

        // Clicks are routed by the id of the tapped child view, and i is the row's position in the
        // adapter data.
        mAdapter?.setOnItemChildClickListener { adapter, view, i ->
                when (view?.id) {
                    R.id.tv_edit_address_item -> {
                        val item = adapter.getItem(i) as UserAddressBean
                        val bundle = Bundle()
                        bundle.putSerializable("data", item)
                        ActivityTools.startActivityBundle(AddAddressActivity::class.java, bundle, false)
                    }
                    R.id.tv_delete_address_item -> {
                        // The dialog reports the user's choice as a message to this handler.
                        VDialog.getDialogInstance().showCommonOkCancleDialog(this@UserAddressListActivity, "确认删除吗?", object : Handler() {
                            override fun handleMessage(msg: Message) {
                                super.handleMessage(msg)
                                // Only VDialog.OK from the dialog triggers the delete. The
                                // "delete_address" event is posted with the id at once, without
                                // waiting for deleteAddressResult.
                                if (msg.what == VDialog.OK) {
                                    val item = adapter.getItem(i) as UserAddressBean
                                    mPresenter.deleteAddressRequest(item.address_id)
                                    LiveEventBus.get<String>("delete_address").post(item.address_id)
                                }
                            }
                        })
                    }
                    R.id.constrainlayout_user_address_list ->{
                        if(mIsSelectAddress){
                            // Row taps only act in selection mode; in normal mode they do nothing.
                            var data=adapter?.data as List<UserAddressBean>
                            val intent = Intent()
                            // The chosen address is keyed by the class's simple name, and the
                            // result code is RESULT_CODE_SELECT_ADDRESS.
                            intent.putExtra(UserAddressBean::class.java.simpleName, data[i])
                            setResult(Constants.RESULT_CODE_SELECT_ADDRESS, intent)
                            finish()
                        }
                    }
                }
        }
    }

    override fun loadLayout(): Int {
        return R.layout.activity_shipping_address_list
    }

    // Shows a toast, then reloads the list with the spinner showing, so the deleted row
    // disappears.
    override fun deleteAddressResult() {
        toastShort("删除成功")
        autoRefresh()
    }

    override fun queryAddressListResult(result: UserAddressListResult) {
        srl_address_list.isRefreshing = false
        // With an empty list from the server, the adapter gets mAddressList back and shows the
        // no-address layout as its empty view.
        if(result.list.isNotEmpty()){
            mAdapter?.setNewData(result.list)
        }else{
            mAdapter?.setNewData(mAddressList)
            mAdapter?.setEmptyView(R.layout.layout_no_address,recyclerview_address_list);
        }
    }

    override fun addAddressResult() {
    }

}
