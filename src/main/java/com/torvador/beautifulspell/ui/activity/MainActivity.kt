/*
 * Builds the app's main screen: three tab fragments are created and tied to the bottom navigation
 * bar and the pager through MainBottomNavigationViewController, and the page to show first comes
 * from the launching intent. onCreate runs in a fixed order: permission request, dark status-bar
 * text, then the navigation setup. Back presses never reach the default handler and go through a
 * double-press exit check instead.
 */
package com.torvador.beautifulspell.ui.activity

import com.gyf.immersionbar.ImmersionBar
import com.torvador.beautifulspell.R
import com.torvador.beautifulspell.base.BaseAbstractActivity
import com.torvador.beautifulspell.base.BaseToolbar
import com.torvador.beautifulspell.ui.fragment.MainTabFragment
import com.torvador.beautifulspell.ui.fragment.MineFragment
import com.torvador.beautifulspell.ui.fragment.VipCardCenterFragment
import com.torvador.beautifulspell.util.DateUtil
import com.torvador.beautifulspell.util.MyActivityManager
import com.torvador.beautifulspell.util.PermissionUtil
import com.torvador.beautifulspell.widget.MainBottomNavigationViewController
import kotlinx.android.synthetic.main.activity_main.*
import org.jetbrains.anko.toast

class MainActivity : BaseAbstractActivity() {
    var mMainPagerFragment: MainTabFragment? = null
    var mVipCardCenterFragment: VipCardCenterFragment? = null
    var mMineFragment: MineFragment? = null
    var mSelectPosition: Int = 0

    override fun onCreate() {
        PermissionUtil.getPermission(this)
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        initBottomNavigationView()
    }

    override fun loadLayout(): Int {
        return R.layout.activity_main
    }

    override fun setToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder? {
        return null
    }

    private fun initBottomNavigationView() {
        // Missing extra falls back to 0; the value is later used directly as the pager's item
        // index.
        mSelectPosition = intent.getIntExtra("main_select_pos", 0)
        mMainPagerFragment = MainTabFragment()
        mVipCardCenterFragment = VipCardCenterFragment()
        mMineFragment = MineFragment()

        // Each fragment is paired with the menu item that selects it.
        MainBottomNavigationViewController.Builder()
            .setActivity(this)
            .setBottomNavigationView(R.id.bottomNavigationMain)
            .setViewPager(R.id.viewpagerMain)
            .addFragmentAndMenuItem(mMainPagerFragment!!, R.id.mainpager_navigation_item)
            .addFragmentAndMenuItem(mVipCardCenterFragment!!, R.id.vip_card_center_item)
            .addFragmentAndMenuItem(mMineFragment!!, R.id.mine_item)
            .build()
        // Runs after build() so the pager is already wired to the fragments when the page is
        // chosen.
        viewpagerMain.setCurrentItem(mSelectPosition)
    }

    /**
     * super is not called, so back alone never finishes this activity.
     */
    override fun onBackPressed() {
        exit()
    }

    private fun exit() {
        // When the check returns false, only a toast is shown and nothing closes; otherwise every
        // activity tracked by MyActivityManager is popped.
        if (!DateUtil.isFastDoubleClick()) {
            toast("再按一次退出程序")
        } else {
            MyActivityManager.getActivityManager().popAllActivity()
        }
    }
}
