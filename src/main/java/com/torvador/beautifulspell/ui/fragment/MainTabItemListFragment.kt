/*
 * Shows a paged item list for one sort order inside a header pager, fetched through
 * MainPagerPresenter as soon as the view is set up. Load-more moves to the next page. The
 * presenter's updateMainPager callback replaces the rows on page 1 and appends them otherwise. An
 * empty page either shows the no-data layout or ends load-more. A MainPagerRefreshEvent posted on
 * LiveEventBus reloads from page 1. Becoming visible scrolls back to the top, and tapping a row
 * opens StoreItemDetailActivity with its goods_id.
 */
package com.torvador.beautifulspell.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.HeaderViewPagerFragment
import com.torvador.beautifulspell.event.MainPagerRefreshEvent
import com.torvador.beautifulspell.http.message.request.MainPagerRequest
import com.torvador.beautifulspell.http.message.result.BannerResult
import com.torvador.beautifulspell.http.message.result.MainPagerResult
import com.torvador.beautifulspell.mvp.present.MainPagerPresenter
import com.torvador.beautifulspell.mvp.view.MainPagerView
import com.torvador.beautifulspell.ui.activity.StoreItemDetailActivity
import com.torvador.beautifulspell.ui.adapter.HospitalItemListAdapter
import com.torvador.beautifulspell.util.ActivityTools
import com.torvador.beautifulspell.widget.CustomLoadMoreView

class MainTabItemListFragment : HeaderViewPagerFragment(), MainPagerView,
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private var mItemListAdapter: HospitalItemListAdapter? = null

    private var mMainPagerPresenter: MainPagerPresenter = MainPagerPresenter(this)

    private val mHospitalItemList = ArrayList<MainPagerResult.ListBean>()

    /**
     * Sort order sent with every request, taken from the "sord_id" argument in initView.
     */
    private var mCurrentSortId = 1
    /**
     * Page number sent with each request, starting at 1. It is reset by the refresh event and
     * moved forward by onLoadMoreRequested.
     */
    private var mCurrentPager = 1


    /**
     * Hands the list to the base class. If the layout has no view with that id, a new empty
     * RecyclerView is returned instead. The fragment's view itself must already exist, or view!!
     * throws.
     */
    override fun getScrollableView(): View {
        return view!!.findViewById<RecyclerView>(R.id.recyclerviewMainTabItemList) ?: RecyclerView(mContext)
    }

    override fun getLayoutResource(): Any = R.layout.fragment_main_tab_item_list

    override fun initView() {

        showLoadingView()
        regeistRefreshChoiceCity()
        // The key is "sord_id" and defaults to 1 when missing. If the arguments are null, the !!
        // throws.
        mCurrentSortId = arguments!!.getInt("sord_id", 1)
        // The adapter is only built once per fragment instance, so a second initView keeps the
        // existing adapter and its data.
        if (mItemListAdapter == null) {
            mItemListAdapter = HospitalItemListAdapter(mHospitalItemList)

            mItemListAdapter?.setLoadMoreView(CustomLoadMoreView())
            mItemListAdapter?.setEnableLoadMore(true)
            mItemListAdapter?.onItemClickListener = this
            mItemListAdapter?.setOnLoadMoreListener(this)
            view!!.findViewById<RecyclerView>(R.id.recyclerviewMainTabItemList).itemAnimator = null
            view!!.findViewById<RecyclerView>(R.id.recyclerviewMainTabItemList).setHasFixedSize(true)
            mItemListAdapter?.bindToRecyclerView(view!!.findViewById<RecyclerView>(R.id.recyclerviewMainTabItemList))

        }
        // Requests the current page right away during setup, without waiting for the fragment to
        // become visible.
        getMainPagerRequest()

    }

    private fun getMainPagerRequest() {
        val mainPagerRequest = MainPagerRequest()
        mainPagerRequest.sort_id = this.mCurrentSortId
        mainPagerRequest.page = this.mCurrentPager

        mMainPagerPresenter.getMainPagerRequest(mainPagerRequest)
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reads the hint after super has stored it. view? skips the scroll when the hint arrives
        // before the view exists.
        if (userVisibleHint) {
            view?.findViewById<RecyclerView>(R.id.recyclerviewMainTabItemList)?.scrollToPosition(0)
        }
    }

    private fun updateHospitalItemList(hospitalItemList: MutableList<MainPagerResult.ListBean>) {
        if (hospitalItemList.isNotEmpty()) {
            // Resets the load-more footer so that the next page can be requested.
            mItemListAdapter?.loadMoreComplete()
            if (mCurrentPager == 1) {
                mItemListAdapter?.setNewData(hospitalItemList)
                // Turns load-more off when the first page does not fill the screen, so it does not
                // fire again at once.
                mItemListAdapter?.disableLoadMoreIfNotFullPage()
            } else {
                mItemListAdapter?.addData(hospitalItemList)

            }

        } else {
            if (mCurrentPager == 1) {

                // An empty first page shows the no-data layout and clears the rows.
                mItemListAdapter?.setEmptyView(
                    R.layout.layout_common_no_data,
                    view!!.findViewById<RecyclerView>(R.id.recyclerviewMainTabItemList)
                )

                mItemListAdapter?.setNewData(hospitalItemList)
            } else {
                // An empty later page ends load-more. mCurrentPager keeps the number of the page
                // that came back empty.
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
        // After setNewData the adapter's data is the response list, so the row is read from there
        // rather than from mHospitalItemList.
        val netData = adapter?.data as List<MainPagerResult.ListBean>

        val bundle = Bundle()
        bundle.putInt("goods_id", netData[position].goods_id)
        ActivityTools.startActivityBundle(StoreItemDetailActivity::class.java, bundle, false)
    }

    override fun onLoadMoreRequested() {
        // For example, once page 1 has loaded, reaching the end requests page 2, and its rows are
        // appended by updateHospitalItemList.
        mCurrentPager += 1
        getMainPagerRequest()
    }


    /**
     * Tied to this fragment's lifecycle. The Boolean payload is ignored, so any post shows the
     * loading view and reloads the list from page 1.
     */
    private fun regeistRefreshChoiceCity() {
        LiveEventBus
            .get(MainPagerRefreshEvent::class.java.simpleName, Boolean::class.java)
            .observe(this, Observer {
                showLoadingView()
                // Resetting to page 1 makes the response replace the rows instead of being
                // appended.
                mCurrentPager = 1
                getMainPagerRequest()
            })
    }
}
