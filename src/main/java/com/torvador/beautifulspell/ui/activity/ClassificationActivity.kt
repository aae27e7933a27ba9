/*
 * Shows a two-pane category browser. The request sent in onCreate returns the top-level categories
 * to queryClassificationResult, which fills the left list and shows the first category's children
 * as chips on the right. Tapping a left item swaps the right list to that item's children and
 * moves the selected flag, which mSelectPos tracks. Tapping a chip or the all-categories label
 * opens ClassificationProjectListActivity with the selected parent's name and id, plus the chip's
 * id when a chip was tapped.
 */
package com.torvador.beautifulspell.ui.activity

import android.content.Intent
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.BaseAbstractActivity
import com.torvador.beautifulspell.base.BaseToolbar
import com.torvador.beautifulspell.http.message.result.ClassificationInfo
import com.torvador.beautifulspell.mvp.present.ClassificationPresenter
import com.torvador.beautifulspell.mvp.view.ClassificationView
import com.torvador.beautifulspell.ui.adapter.LeftClassificationAdapter
import com.torvador.beautifulspell.ui.adapter.RightClassificationAdapter
import java.util.ArrayList

class ClassificationActivity : BaseAbstractActivity(), ClassificationView
{
    private val mPresenter = ClassificationPresenter(this)
    // Top-level categories from the last response. It stays null until the response arrives, so a
    // click before then sends null parent data.
    private var mAllClassification: List<ClassificationInfo>? = null
    //左侧分类导航索引
    private var mSelectPos = 0
    private var mRightAdapter: RightClassificationAdapter? = null
    // Backing list for the right adapter; setNewData replaces its contents with the chosen
    // category's children.
    private val mRightClassList: MutableList<ClassificationInfo> = ArrayList()
    override fun setToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder
    {
        builder.setTitle("全部分类")
        return builder
    }

    override fun onCreate()
    {
        mPresenter.queryAllClassificationRequest()
        initRightClassification()
        addListener()
    }

    private fun addListener()
    {
        mRightAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val info = adapter.getItem(position) as ClassificationInfo
            // The parent comes from mSelectPos, not from the chip, so the left selection decides
            // the title and cate_id that are passed on.
            val parentInfo = mAllClassification?.get(mSelectPos)
            val intent = Intent(this@ClassificationActivity, ClassificationProjectListActivity::class.java)
            intent.putExtra("title", parentInfo?.name)
            intent.putExtra("cate_id", parentInfo?.cate_id)
            // select_cate_id lets the next screen open on the tab whose cate_id equals this chip's
            // id.
            intent.putExtra("select_cate_id", info.cate_id)
            startActivity(intent)
        })
        // No select_cate_id is passed here, so the next screen reads its default of -1 and stays
        // on its first tab unless a tab's cate_id is -1.
        findViewById<AppCompatTextView>(R.id.tv_all_classification).setOnClickListener {
            val parentInfo = mAllClassification?.get(mSelectPos)
            val intent = Intent(this@ClassificationActivity, ClassificationProjectListActivity::class.java)
            intent.putExtra("title", parentInfo?.name)
            intent.putExtra("cate_id", parentInfo?.cate_id)
            startActivity(intent)
        }
    }

    private fun initRightClassification()
    {
        mRightAdapter = RightClassificationAdapter(mRightClassList)
        // With scrolling disabled, the chips wrap onto as many rows as they need.
        val chipsLayoutManager = ChipsLayoutManager.newBuilder(this)
                .setScrollingEnabled(false)
                .build()
        findViewById<RecyclerView>(R.id.recyclerview_right_classification).layoutManager = chipsLayoutManager
        findViewById<RecyclerView>(R.id.recyclerview_right_classification).adapter = mRightAdapter
    }

    override fun loadLayout(): Int
    {
        return R.layout.activity_classification
    }

    override fun queryClassificationResult(result: List<ClassificationInfo>)
    {
        mAllClassification = result
        // Expects at least one category, since get(0) on an empty list throws. The first entry is
        // marked selected to match mSelectPos starting at 0.
        mAllClassification?.get(0)?.setSelected(true)
        val leftAdapter = LeftClassificationAdapter(mAllClassification)
        findViewById<RecyclerView>(R.id.recyclerview_left_classification).adapter = leftAdapter
        leftAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val info = adapter.getItem(position) as ClassificationInfo
            mRightAdapter?.setNewData(info.children)
            // Order matters: the old position is cleared and rebound before mSelectPos moves, then
            // the new one is set and rebound. For example, moving from 0 to 2 rebinds only items 0
            // and 2.
            mAllClassification?.get(mSelectPos)?.setSelected(false)
            adapter.notifyItemChanged(mSelectPos)
            mSelectPos = position
            mAllClassification?.get(mSelectPos)?.setSelected(true)
            adapter.notifyItemChanged(mSelectPos)
        })
        // The right side starts with the first category's children, which matches the selection
        // made above.
        mRightAdapter?.setNewData(result[0]?.children)
    }
}
