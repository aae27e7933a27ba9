/*
 * Shows one category's projects split into tabs. onCreate reads the parent cate_id and the wanted
 * child id from the intent, asks MainPagerPresenter for the tab list, and builds an empty tab
 * strip and pager. When updateMainPager gets a non-empty cate list, it rebuilds the strip, creates
 * one ClassficationProjectListFragment per tab with both ids as arguments, and rebuilds the pager,
 * opening on the tab that matches select_cate_id. An empty list shows the no-data view instead.
 * The navigator adapter, the page listener and the pager adapter all read mTabCategoryList and
 * mFragmentList, so the fragments are added before initViewPager runs.
 */
package com.torvador.beautifulspell.ui.activity

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.BaseAbstractActivity
import com.torvador.beautifulspell.base.BaseToolbar
import com.torvador.beautifulspell.http.message.request.ClassficationProjectListRequest
import com.torvador.beautifulspell.http.message.result.BannerResult
import com.torvador.beautifulspell.http.message.result.MainPagerResult
import com.torvador.beautifulspell.mvp.present.MainPagerPresenter
import com.torvador.beautifulspell.mvp.view.MainPagerView
import com.torvador.beautifulspell.ui.adapter.CommonFragmentPagerAdapter
import com.torvador.beautifulspell.ui.fragment.ClassficationProjectListFragment
import com.torvador.beautifulspell.util.SystemUtil
import java.util.ArrayList
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class ClassificationProjectListActivity : BaseAbstractActivity(),MainPagerView
{

    private var mMainPagerPresenter = MainPagerPresenter(this)
    // Source of the tabs. It is empty until updateMainPager runs, so the navigator built in
    // onCreate shows no tabs.
    private var mTabCategoryList: List<MainPagerResult.CateBean> = ArrayList()
    private var mCateId = 0
    // Sent as province_id; nothing in this class changes it from 0.
    private var mChoiceProvinceId = 0
    // Holds one fragment per entry of mTabCategoryList, in the same order, so a page index is also
    // a tab index.
    private val mFragmentList: MutableList<Fragment> = ArrayList()
    // When the caller passed no child id this is -1, and the search in initViewPager then matches
    // no tab unless a tab's cate_id is -1.
    private var mSelectCateId = -1
    override fun setToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder
    {
        builder.setTitle(intent.getStringExtra("title"))
        return builder
    }

    override fun onCreate()
    {
        toolbar.hideBottomDivider()
        // Becomes 0 when the caller sent no cate_id.
        mCateId = intent.getIntExtra("cate_id",0)
        mSelectCateId = intent.getIntExtra("select_cate_id",-1)
        getMainPagerRequest()
        initMagicIndicator()
        initViewPager()
        addListener()
    }

    private fun addListener()
    {
        findViewById<ViewPager>(R.id.viewpager_classification_project).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener()
        {
            override fun onPageSelected(position: Int)
            {
                val magicIndicator = findViewById<MagicIndicator>(R.id.indicator_classification_project)
                // Only the selected title becomes bold. The loop count comes from mFragmentList,
                // which equals the navigator's tab count once both are built from
                // mTabCategoryList. The cast holds because getTitleView creates
                // ColorTransitionPagerTitleView, a subclass of SimplePagerTitleView.
                val commonNavigator = magicIndicator.navigator as CommonNavigator
                for (i in 0 until mFragmentList.size)
                {
                    val simplePagerTitleView = commonNavigator.getPagerTitleView(i) as SimplePagerTitleView
                    if (i == position)
                    {
                        simplePagerTitleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    }
                    else
                    {
                        simplePagerTitleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                }
            }
        })
    }
    private fun getMainPagerRequest()
    {
        val request = ClassficationProjectListRequest()
        request.cate_id = if (mCateId == null) 0 else mCateId
        request.province_id = mChoiceProvinceId
        mMainPagerPresenter.getMainPagerRequest(request)
    }
    private fun initTabFragment()
    {
        for (i in mTabCategoryList.indices)
        {
            // Every fragment gets the same parent cate_id and its own child id. For example, tabs
            // with ids 5 and 7 yield two fragments whose child_cate_id is 5 and 7.
            val projectListFragment = ClassficationProjectListFragment()
            val bundle = Bundle()
            bundle.putInt("cate_id", if (mCateId == null) 0 else mCateId)
            bundle.putInt("child_cate_id",mTabCategoryList[i].cate_id)
            projectListFragment.arguments = bundle
            mFragmentList.add(projectListFragment)
        }
    }
    private fun initMagicIndicator()
    {
        val magicIndicator = findViewById<MagicIndicator>(R.id.indicator_classification_project)
        magicIndicator.setBackgroundColor(Color.WHITE)
        val commonNavigator = CommonNavigator(this)
        // With adjustMode off, each tab keeps its own width and the strip scrolls, rather than the
        // width being split evenly.
        commonNavigator.adjustMode = false
        commonNavigator.adapter = object : CommonNavigatorAdapter()
        {
            override fun getCount(): Int
            {
                return mTabCategoryList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView
            {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                // The text color blends between these two colors as pages scroll; the page
                // listener handles bold separately.
                simplePagerTitleView.normalColor = resources.getColor(R.color.white_gray)
                simplePagerTitleView.selectedColor = resources.getColor(R.color.black_nomal)
                val bean = mTabCategoryList[index]
                simplePagerTitleView.text = bean.name
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                // The first tab starts bold to match page 0. If the pager opens on another tab,
                // onPageSelected moves the bold.
                if (index == 0)
                {
                    simplePagerTitleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
                simplePagerTitleView.setOnClickListener {
                    val viewPager = findViewById<ViewPager>(R.id.viewpager_classification_project)
                    viewPager.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator
            {
                val indicator = LinePagerIndicator(context)
                // dip2px turns dp into pixels, giving a 1 dp corner radius and a 2 dp line.
                // MODE_WRAP_CONTENT makes the line only as wide as the title text.
                indicator.roundRadius = SystemUtil.dip2px(context, 1f).toFloat()
                indicator.lineHeight = SystemUtil.dip2px(context, 2f).toFloat()
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.setColors(resources.getColor(R.color.colorPrimary))
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        // Binding forwards the pager's scrolling and selection to the strip. It is redone on each
        // rebuild so that the new navigator follows the pager.
        ViewPagerHelper.bind(magicIndicator, findViewById<ViewPager>(R.id.viewpager_classification_project))
    }
    private fun initViewPager()
    {
        val adapter = CommonFragmentPagerAdapter(supportFragmentManager, mFragmentList)
        val viewPager = findViewById<ViewPager>(R.id.viewpager_classification_project)
        viewPager.adapter = adapter
        // Every page stays in range, so a page shown again is laid out with its current list.
        viewPager.offscreenPageLimit = Math.max(mFragmentList.size - 1, 1)
        // Opens on the tab whose cate_id equals select_cate_id; if none matches, the pager stays
        // on page 0.
        for (i in mTabCategoryList.indices)
        {
            if (mTabCategoryList[i].cate_id == mSelectCateId)
            {
                viewPager.currentItem = i
                break
            }
        }
    }



    override fun loadLayout(): Int
    {
        return R.layout.activity_classification_project_list
    }

    // Popup results from the shared view interface are ignored on this screen.
    override fun updateMainPoPup(mainPoPupResult: BannerResult)
    {

    }

    override fun updateMainPager(mainPagerResult: MainPagerResult)
    {
        // An empty cate list leaves the tab strip and pager empty and shows only the no-data view.
        if (mainPagerResult.cate.isNotEmpty())
        {
            this.mTabCategoryList = mainPagerResult.cate
            initMagicIndicator()
            initTabFragment()
            initViewPager()
        }else
        {
            findViewById<View>(R.id.ll_common_no_data).visibility = View.VISIBLE
        }
    }
}
