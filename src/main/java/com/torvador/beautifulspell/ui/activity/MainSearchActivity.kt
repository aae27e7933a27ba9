/*
 * Runs a keyword search and shows the results as a paged list. An IME send/done action or Enter
 * key-down calls autoRequest, which rejects blank input, shows the refresh spinner and starts page
 * 1. getHospitalItems then builds a MainPagerRequest and hands it to the presenter. The presenter
 * calls back into updateSearchResult, which replaces the list on page 1 and appends on later
 * pages. mCurrentPager and mKeyword are shared by the request and result paths, so the page must
 * be set before each request is sent.
 */
package com.torvador.beautifulspell.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.BaseAbstractActivity
import com.torvador.beautifulspell.base.BaseToolbar
import com.torvador.beautifulspell.http.message.request.MainPagerRequest
import com.torvador.beautifulspell.http.message.result.MainPagerResult
import com.torvador.beautifulspell.mvp.present.MainSearchPresenter
import com.torvador.beautifulspell.mvp.view.MainSearchView
import com.torvador.beautifulspell.ui.adapter.MainSearchtemListAdapter
import com.torvador.beautifulspell.util.ActivityTools
import com.torvador.beautifulspell.widget.CustomLoadMoreView
import com.yixiang.game.yuewan.basic.extend.hideKeyboard
import com.yixiang.game.yuewan.basic.extend.toastShort
import kotlinx.android.synthetic.main.activity_main_search.*

class MainSearchActivity : BaseAbstractActivity(), SwipeRefreshLayout.OnRefreshListener,
    MainSearchView,
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private var mItemListAdapter: MainSearchtemListAdapter?=null
    // Created with this activity as its view, so results come back through updateSearchResult.
    private var mMainSearchPresenter = MainSearchPresenter(this)
    private var mCurrentPager: Int = 1
    private var mKeyword = ""
    private val mHospitalItemList=ArrayList<MainPagerResult.ListBean>()

    override fun onCreate() {
        initRecyCleView()
        mSmartRefreshLayoutMainSearch.setOnRefreshListener(this)
        // Turns off the swipe gesture only; the spinner is still driven from code in autoRequest
        // and updateSearchResult.
        mSmartRefreshLayoutMainSearch.isEnabled = false

        tvCancleMainSearch.setOnClickListener { finish() }
        mEtSearchMainSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN) {
                this.hideKeyboard()
                autoRequest()
            }
            // Returning false lets the editor's default action handling continue after the search
            // starts.
            false
        }
        // Tapping the clear icon at the right edge empties the input
        mEtSearchMainSearch.setOnTouchListener { v, event ->
            if (mEtSearchMainSearch.compoundDrawables[2] != null) {
                // Index 2 is the right-hand drawable, and the hit zone is the strip as wide as
                // that icon at the right edge: with a 600px field and a 48px icon, any touch with
                // x > 552 clears the text.
                if (event.x > mEtSearchMainSearch.width - mEtSearchMainSearch.compoundDrawables[2]!!.bounds.width()) {
                    mEtSearchMainSearch.setText("")
                }
            }
            // Returning false keeps normal EditText touch handling such as focus and cursor
            // placement.
            false
        }
    }

    private fun initRecyCleView() {
        if (mItemListAdapter == null) {
            mItemListAdapter = MainSearchtemListAdapter(mHospitalItemList)
            mItemListAdapter!!.setLoadMoreView(CustomLoadMoreView())
            mItemListAdapter!!.setEnableLoadMore(true)
            mItemListAdapter!!.setOnItemClickListener(this)
            mItemListAdapter!!.setOnLoadMoreListener(this)
            recyclerViewMainSearchItemList.itemAnimator = null
            recyclerViewMainSearchItemList.setHasFixedSize(true)
            mItemListAdapter!!.bindToRecyclerView(recyclerViewMainSearchItemList)
        }
    }

    private fun autoRequest() {
        // The trim predicate drops spaces and control characters from both ends, so input made
        // only of spaces counts as empty.
        val input = mEtSearchMainSearch.text!!.toString().trim { it <= ' ' }!!
        if (TextUtils.isEmpty(input)) {
            toastShort(this, "请输入关键字")
            return
        }
        // Posted to the layout's message queue, so the spinner and request run on a later UI pass
        // rather than inside the key handler.
        mSmartRefreshLayoutMainSearch.post{
            mSmartRefreshLayoutMainSearch.isRefreshing = true
            onRefresh()
        }
    }

    override fun onRefresh() {
        // Resetting to 1 makes getHospitalItems re-read the keyword and makes the result replace
        // the list instead of appending.
        mCurrentPager = 1
        getHospitalItems()
    }

    private fun getHospitalItems() {
        // The keyword is read for page 1 and kept, so text edited after a search doesn't change
        // what later pages request.
        if (mCurrentPager == 1) mKeyword = mEtSearchMainSearch.text!!.toString().trim { it <= ' ' }!!
        val mainPagerRequest = MainPagerRequest()
        // sort_id is always 0 and only page and keyword change between requests.
        mainPagerRequest.sort_id = 0
        mainPagerRequest.page = mCurrentPager
        mainPagerRequest.keyword = mKeyword
        mMainSearchPresenter.searchByKeyWordRequest(mainPagerRequest)
    }

    override fun updateSearchResult(mainPagerResult: MainPagerResult) {
        // Stops the spinner on every response, whether it was a first page or a load-more.
        mSmartRefreshLayoutMainSearch.isRefreshing = false
        updateHospitalItemList(mainPagerResult.list)
    }

    private fun updateHospitalItemList(hospitalItemList: List<MainPagerResult.ListBean>) {
        if (hospitalItemList.isNotEmpty()) {
            // Non-empty results end the current load-more state before the data is applied.
            mItemListAdapter?.loadMoreComplete()
            if (mCurrentPager == 1) {
                mItemListAdapter?.setNewData(hospitalItemList)
                // When page 1 does not fill the screen, load-more is switched off so the footer
                // does not request page 2 right away.
                mItemListAdapter?.disableLoadMoreIfNotFullPage()
            } else {
                mItemListAdapter?.addData(hospitalItemList)
            }
        } else {
            if (mCurrentPager == 1) {
                // An empty first page shows the no-data layout and clears any earlier results.
                mItemListAdapter?.setEmptyView(R.layout.layout_main_search_nodata, recyclerViewMainSearchItemList)
                mItemListAdapter?.setNewData(hospitalItemList)
            } else {
                // An empty later page marks the list as finished, so no further pages are
                // requested.
                mItemListAdapter?.loadMoreEnd()
            }

        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The cast assumes the adapter holds ListBean items, and position indexes that same list.
        val data = adapter?.data as List<MainPagerResult.ListBean>
        var bundle = Bundle()
        bundle.putInt("goods_id", data[position]!!.goods_id)
        ActivityTools.startActivityBundle(StoreItemDetailActivity::class.java, bundle, false)
    }

    override fun onLoadMoreRequested() {
        // Incremented before the request, so after page 1 the next call asks for page 2 with the
        // saved keyword.
        mCurrentPager++
        getHospitalItems()
    }

    override fun loadLayout(): Int {
        return R.layout.activity_main_search
    }

    override fun setToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder? {
        return null
    }

}
