/*
 * Shows one hospital's details in a header above a paged list of its goods, all loaded through
 * HospitalPresenter. onCreate builds the adapter and header, takes the hospital id from a link or
 * an extra, and asks for page 1. The load-more and refresh listeners change mPage and then send a
 * new request. queryHospitalDetailResult reads the same mPage to choose between replacing the
 * list, appending to it, showing the empty view and ending paging, so mPage must still hold the
 * page of the request that is being answered.
 */
package com.torvador.beautifulspell.ui.activity

import android.content.Intent
import android.os.Bundle
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.BaseAbstractActivity
import com.torvador.beautifulspell.base.BaseToolbar
import com.torvador.beautifulspell.http.message.result.HospitalDetailResult
import com.torvador.beautifulspell.mvp.present.HospitalPresenter
import com.torvador.beautifulspell.mvp.view.HospitalView
import com.torvador.beautifulspell.ui.adapter.HospitalDetailProjectListAdapter
import com.torvador.beautifulspell.util.ActivityTools
import com.torvador.beautifulspell.widget.CustomLoadMoreView
import com.torvador.beautifulspell.widget.HospitalDetailHeader
import kotlinx.android.synthetic.main.activity_hospital_detail.*

class HospitalDetailActivity : BaseAbstractActivity(), HospitalView {

    private var mPresenter: HospitalPresenter = HospitalPresenter(this)
    private var mHeader: HospitalDetailHeader? = null
    private var mAdapter: HospitalDetailProjectListAdapter? = null
    private var mDatas: MutableList<HospitalDetailResult.GoodsBean> = mutableListOf()
    // The page most recently requested; the result callback treats 1 as a fresh load and any
    // higher value as an appended page.
    private var mPage: Int = 1
    private var mHospitalId : String? = null

    override fun loadLayout(): Int = R.layout.activity_hospital_detail

    override fun setToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder {
        return builder
    }

    override fun onCreate() {
        showLoadingView()
        mAdapter = HospitalDetailProjectListAdapter(mDatas)
        mAdapter?.setLoadMoreView(CustomLoadMoreView())
        mAdapter?.setEnableLoadMore(true)
        mHeader = HospitalDetailHeader(this)
        mAdapter?.addHeaderView(mHeader)
        recyclerview_project_hospital_detail.adapter = mAdapter
        // Opened from a link: the id comes from the URI query
        if (intent.action == Intent.ACTION_VIEW) {
            getIntent().data?.let { mHospitalId = it.getQueryParameter("hospital_id") }
        } else {
            mHospitalId = getIntent().getStringExtra("hospital_id")
        }
        // A missing id is sent as an empty string rather than null.
        mPresenter.queryHospitalDetailRequest(mHospitalId ?: "",mPage)
        addListener()
    }

    // Retrying after an error asks again for the current mPage, so a failed load-more repeats the
    // same page instead of going back to page 1.
    override fun ErrorReLoad() {
        showLoadingView()
        mPresenter.queryHospitalDetailRequest(mHospitalId ?: "",mPage)
    }


    private fun addListener() {
        mAdapter?.setOnLoadMoreListener {
            // The page is raised before the request, so the callback sees the page being fetched:
            // after page 1, scrolling down asks for page 2 and its goods are appended.
            mPage++
            mPresenter.queryHospitalDetailRequest(mHospitalId ?: "",mPage)
        }
        srl_hospital_detail.setOnRefreshListener {
            // Going back to 1 makes the next result replace the list and update the title and
            // header again.
            mPage = 1
            mPresenter.queryHospitalDetailRequest(mHospitalId ?: "",mPage)
        }
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as HospitalDetailResult.GoodsBean
            val bundle = Bundle()
            // goods_id is forced non-null here and throws if a goods item has none.
            bundle.putInt("goods_id", bean.goods_id!!)
            ActivityTools.startActivityBundle(StoreItemDetailActivity::class.java, bundle, false)
        }
    }

    override fun queryHospitalDetailResult(result: HospitalDetailResult) {
        showSuccessView()
        srl_hospital_detail.isRefreshing = false
        // The loading footer is cleared for every result, whether or not it has any goods.
        mAdapter?.loadMoreComplete()
        if (result.goods.isNullOrEmpty()) {
            if (mPage == 1){
                // An empty first page shows the shared no-data layout, and the adapter is reset to
                // the mDatas list it was built with.
                mAdapter?.setEmptyView(R.layout.layout_common_no_data, recyclerview_project_hospital_detail)
                mAdapter?.setNewData(mDatas)
            }else {
                // An empty later page means there is nothing left to load, so paging stops.
                mAdapter?.loadMoreEnd()
            }
        } else {
            if (mPage == 1) {
                mAdapter?.setNewData(result.goods)
                // If page 1 does not fill the screen, load-more is switched off so the footer does
                // not fire at once.
                mAdapter?.disableLoadMoreIfNotFullPage(recyclerview_project_hospital_detail)
            } else {
                mAdapter?.addData(result.goods)
            }
        }
        // The title and header are set only from a first-page result; appended pages leave them
        // unchanged.
        if (mPage == 1) {
            getToolbar().setTitle(result.name)
            mHeader?.updateHospitalInfo(result)
        }
    }

}
