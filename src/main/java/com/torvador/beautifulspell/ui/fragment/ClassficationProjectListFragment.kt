/*
 * Shows a paged list of items for one category and child category, fetched through
 * MainPagerPresenter and shown by HospitalItemListAdapter. The first request is sent when the
 * fragment first becomes visible. Pull-to-refresh resets the page to 1, and load-more moves to the
 * next page; both go through getMainPagerRequest. The presenter answers through updateMainPager,
 * which replaces the list on page 1 and appends on later pages. Tapping a row opens
 * StoreItemDetailActivity with that row's goods_id.
 */
package com.torvador.beautifulspell.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.ViewPagerFragment
import com.torvador.beautifulspell.http.message.request.ClassficationProjectListRequest
import com.torvador.beautifulspell.http.message.result.BannerResult
import com.torvador.beautifulspell.http.message.result.MainPagerResult
import com.torvador.beautifulspell.mvp.present.MainPagerPresenter
import com.torvador.beautifulspell.mvp.view.MainPagerView
import com.torvador.beautifulspell.ui.activity.StoreItemDetailActivity
import com.torvador.beautifulspell.ui.adapter.HospitalItemListAdapter
import com.torvador.beautifulspell.util.ActivityTools
import com.torvador.beautifulspell.widget.CustomLoadMoreView

class ClassficationProjectListFragment : ViewPagerFragment(), MainPagerView,
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private var mCateId: Int = 0
    private var mChildCateId: Int = 0

    /**
     * Nothing in this class assigns it, so every request sends 0 as province_id.
     */
    private var mChoiceProvinceId = 0

    private var mItemListAdapter: HospitalItemListAdapter? = null

    private var mMainPagerPresenter: MainPagerPresenter = MainPagerPresenter(this)
    private val mHospitalItemList = ArrayList<MainPagerResult.ListBean>()

    /**
     * Page number sent with each request, starting at 1. updateHospitalItemList reads it to choose
     * between replacing and appending.
     */
    private var mCurrentPager = 1

    override fun getLayoutResource(): Any = R.layout.fragment_classfication_project_list

    override fun initView() {
        showLoadingView()
        // If the arguments or either key are absent, the id falls back to 0.
        mCateId = arguments?.getInt("cate_id") ?: 0
        mChildCateId = arguments?.getInt("child_cate_id") ?: 0

        mItemListAdapter = HospitalItemListAdapter(mHospitalItemList)

        mItemListAdapter?.setLoadMoreView(CustomLoadMoreView())
        mItemListAdapter?.setEnableLoadMore(true)
        mItemListAdapter?.onItemClickListener = this
        mItemListAdapter?.setOnLoadMoreListener(this)
        // With no item animator, setNewData and addData redraw rows without change animations.
        view!!.findViewById<RecyclerView>(R.id.recyclerview_classification_project).itemAnimator = null
        view!!.findViewById<RecyclerView>(R.id.recyclerview_classification_project).setHasFixedSize(true)
        mItemListAdapter?.bindToRecyclerView(view!!.findViewById<RecyclerView>(R.id.recyclerview_classification_project))
        addListener()
    }

    private fun addListener() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.srl_classification_project)
            .setOnRefreshListener {
                // Going back to page 1 makes the response replace the list instead of appending to
                // it.
                mCurrentPager = 1
                getMainPagerRequest()
            }
    }

    override fun onFragmentFirstVisible() {

        getMainPagerRequest()
    }


    private fun getMainPagerRequest() {
        val mainPagerRequest = ClassficationProjectListRequest()
        mainPagerRequest.cate_id = this.mCateId
        mainPagerRequest.cate_cid = this.mChildCateId!!
        mainPagerRequest.page = mCurrentPager
        mainPagerRequest.province_id = mChoiceProvinceId

        mMainPagerPresenter.getMainPagerRequest(mainPagerRequest)
    }

    private fun updateHospitalItemList(hospitalItemList: MutableList<MainPagerResult.ListBean>) {
        // Stops the refresh spinner on every response, whether it is empty or not.
        view!!.findViewById<SwipeRefreshLayout>(R.id.srl_classification_project).isRefreshing = false
        if (hospitalItemList.isNotEmpty()) {
            // Resets the load-more footer so that the next scroll to the bottom can ask for
            // another page.
            mItemListAdapter?.loadMoreComplete()
            if (mCurrentPager == 1) {
                mItemListAdapter?.setNewData(hospitalItemList)
                // If the first page does not fill the screen, this turns load-more off so it does
                // not fire again at once.
                mItemListAdapter?.disableLoadMoreIfNotFullPage()
            } else {

                mItemListAdapter?.addData(hospitalItemList!!)

            }

        } else {
            if (mCurrentPager == 1) {

                // An empty first page shows the no-data layout and clears the rows by setting the
                // empty list.
                mItemListAdapter?.setEmptyView(
                    R.layout.layout_common_no_data,
                    view!!.findViewById<RecyclerView>(R.id.recyclerview_classification_project)
                )

                mItemListAdapter?.setNewData(hospitalItemList)
            } else {
                // An empty later page means there is no more data. The footer shows its end state,
                // and mCurrentPager keeps the page number that came back empty.
                mItemListAdapter?.loadMoreEnd()
            }
        }
    }

    override fun updateMainPager(mainPagerResult: MainPagerResult) {
        showSuccessView()
        updateHospitalItemList(mainPagerResult.list)
    }

    override fun updateMainPoPup(mainPoPupResult: BannerResult) {
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        // After setNewData the adapter holds the response list, not mHospitalItemList, so the row
        // is read from the adapter's own data.
        val netData = adapter?.data as List<MainPagerResult.ListBean>
        var bundle = Bundle()
        bundle.putInt("goods_id", netData[position].goods_id)
        ActivityTools.startActivityBundle(StoreItemDetailActivity::class.java, bundle, false)
    }

    /**
     * For example, once page 1 has loaded, scrolling to the end sets the page to 2 and requests
     * it. The response is then appended.
     */
    override fun onLoadMoreRequested() {
        mCurrentPager += 1
        getMainPagerRequest()
    }

}
