/*
 * Shows the user's orders as six status tabs over a ViewPager, and each page is an
 * OrderListFragment told its tab through the "type" argument. onCreate fills mTitles and
 * mFragmentList first, because the indicator's navigator adapter and the pager adapter both read
 * those lists. It then binds the MagicIndicator to the pager and jumps to the tab from the
 * "tab_number" extra. mTabNumber is shared state: the title factory reads it to bold the opening
 * tab, and after that the page listener moves the bold style to whichever title is selected.
 */
package com.torvador.beautifulspell.ui.activity

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.BaseAbstractActivity
import com.torvador.beautifulspell.base.BaseToolbar
import com.torvador.beautifulspell.ui.adapter.CommonFragmentPagerAdapter
import com.torvador.beautifulspell.ui.fragment.OrderListFragment
import com.torvador.beautifulspell.util.SystemUtil
import kotlinx.android.synthetic.main.activity_order_list.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 *con:订单列表
 */
class OrderListActivity : BaseAbstractActivity() {

    //存放标题的集合
    val mTitles = ArrayList<String>()
    /**
     * Index of the tab opened first, from the "tab_number" extra, or 0 (the "全部" tab) when the
     * extra is absent.
     */
    private var mTabNumber: Int = 0
    /**
     * One fragment per title, in the same order, so pager position, title index and the fragment's
     * "type" all agree.
     */
    private val mFragmentList = ArrayList<Fragment>()

    override fun setToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder {
        builder.setTitle("我的订单")
        return builder
    }

    /**
     * The steps must run in this order: the lists must exist before the indicator and pager read
     * their counts, and the pager must hold its adapter before currentItem is set.
     */
    override fun onCreate() {
        getToolbar().hideBottomDivider()
        mTabNumber = intent.getIntExtra("tab_number", 0)
        initData()
        initMagicIndicator()
        initViewPager()
        val pager = findViewById<ViewPager>(R.id.viewpager_order)
        // For example, tab_number 3 opens "待发货". The page listener is added only after this jump,
        // so it never sees it, and getTitleView bolds the opening title instead.
        pager.currentItem = mTabNumber
        addListener()
    }

    /**
     * Title index i becomes the fragment's "type" argument; for example, "待付款" at index 1 gets
     * type 1.
     */
    private fun initData() {
        mTitles.add("全部")
        mTitles.add("待付款")
        mTitles.add("待成团")
        mTitles.add("待发货")
        mTitles.add("待使用")
        mTitles.add("待收货")
        for (i in mTitles.indices) {
            val fragment = OrderListFragment()
            val args = Bundle()
            args.putInt("type", i)
            fragment.arguments = args
            mFragmentList.add(fragment)
        }
    }

    /**
     * On every selection it walks all titles, bolding the selected one and resetting the rest to
     * normal, so exactly one title stays bold.
     */
    private fun addListener() {
        viewpager_order.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val navigator = indicator_order.getNavigator() as CommonNavigator
                for (i in mFragmentList.indices) {
                    // The titles built in getTitleView are ColorTransitionPagerTitleView, a
                    // SimplePagerTitleView subclass, so this cast holds.
                    val pagerTitleView = navigator.getPagerTitleView(i) as SimplePagerTitleView
                    if (i == position) {
                        pagerTitleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    } else {
                        pagerTitleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                }
            }
        })
    }


    private fun initMagicIndicator() {
        indicator_order.setBackgroundColor(Color.WHITE)
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the six titles evenly across the indicator's width instead of
        // letting them scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                // The title colour blends between these two colours as the pager scrolls from one
                // page to the next.
                simplePagerTitleView.normalColor = resources.getColor(R.color.transparent_black_nomal)
                simplePagerTitleView.selectedColor = resources.getColor(R.color.black_nomal)
                // Only the title of the page opened first starts bold. After that, the page
                // listener moves the bold style.
                if (index == mTabNumber) {
                    simplePagerTitleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
                simplePagerTitleView.text = mTitles[index]
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                simplePagerTitleView.setOnClickListener {
                    // Moving the pager fires onPageSelected, which then updates the bold style for
                    // the tapped title.
                    viewpager_order.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // The line is 2dp thick with 1dp rounded ends, and wrap-content mode sizes it to
                // the width of the title text.
                indicator.roundRadius = SystemUtil.dip2px(context, 1f).toFloat()
                indicator.lineHeight = SystemUtil.dip2px(context, 2f).toFloat()
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.setColors(resources.getColor(R.color.colorPrimary))
                return indicator
            }
        }
        indicator_order.navigator = commonNavigator
        // After binding, the pager's scroll and selection events drive the indicator's line and
        // title colours.
        ViewPagerHelper.bind(indicator_order, viewpager_order)
    }

    private fun initViewPager() {
        //获得并设置适配器
        val adapter = CommonFragmentPagerAdapter(supportFragmentManager, mFragmentList)
        viewpager_order.setAdapter(adapter)
        // Every page stays in range, so a tab shown again is laid out with its current orders.
        viewpager_order.offscreenPageLimit = mFragmentList.size - 1
    }

    override fun loadLayout(): Int {
        return R.layout.activity_order_list
    }


}
