package com.torvador.beautifulspell.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.BaseLazyFragment
import com.torvador.beautifulspell.constants.Constants
import com.torvador.beautifulspell.http.message.result.BannerResult
import com.torvador.beautifulspell.http.message.result.MainPagerResult
import com.torvador.beautifulspell.mvp.present.MainPagerPresenter
import com.torvador.beautifulspell.mvp.view.MainPagerView
import com.torvador.beautifulspell.ui.activity.BindPhoneActivity
import com.torvador.beautifulspell.ui.activity.WeChatLoginActivity
import com.torvador.beautifulspell.util.ActivityTools
import com.torvador.beautifulspell.util.CheckUserUtil
import com.torvador.beautifulspell.widget.VDialog

/**
 * Home tab: the goods list (one MainTabItemListFragment, sort 1), the contact-service button and
 * the popup ad asked for when the tab is built.
 */
class MainTabFragment : BaseLazyFragment(), MainPagerView {

    private val mPresenter = MainPagerPresenter(this)

    override fun getLayoutResource(): Any = R.layout.fragment_main_tab

    override fun initView() {
        // The child survives a rebuilt view and is re-attached by the child manager.
        if (childFragmentManager.findFragmentById(R.id.fl_item_list_main_tab) == null) {
            val itemListFragment = MainTabItemListFragment()
            val bundle = Bundle()
            bundle.putInt(Constants.SORT_ID, 1)
            itemListFragment.arguments = bundle
            childFragmentManager.beginTransaction().add(R.id.fl_item_list_main_tab, itemListFragment).commit()
        }
        showSuccessView()
        mPresenter.getMainPopupRequest()
    }

    /** Bound by MainTabFragment_ViewBinding to the contact-service button. */
    fun onViewClicked(view: View) {
        if (TextUtils.isEmpty(CheckUserUtil.getUserToken())) {
            ActivityTools.startActivity(WeChatLoginActivity::class.java, false)
            return
        }
        // Same gate as the goods detail: a phone of "0" must be bound before chatting.
        if (CheckUserUtil.getUserInfo().phone == "0") {
            ActivityTools.startActivity(BindPhoneActivity::class.java, false)
        } else {
            CheckUserUtil.MeiQiaChat()
        }
    }

    // The goods list is loaded and shown by MainTabItemListFragment.
    override fun updateMainPager(mainPagerResult: MainPagerResult) {}

    override fun updateMainPoPup(mainPoPupResult: BannerResult) {
        VDialog.getDialogInstance().showMainPoPupDialog(activity, mainPoPupResult)
    }
}
