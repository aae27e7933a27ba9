/*
 * Drives the launch path under Robolectric against the local shop server. One test goes through
 * SplashActivity and follows the intent it starts into MainActivity. The other starts MainActivity
 * directly with a tab-index extra. The main screen is checked by selecting bottom-navigation items
 * and reading both the ViewPager position and a view that only that tab's fragment holds. A single
 * back press is checked to warn rather than exit.
 */
package com.torvador.beautifulspell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torvador.beautifulspell.base.App;
import com.torvador.beautifulspell.ui.activity.MainActivity;
import com.torvador.beautifulspell.ui.activity.SplashActivity;
import com.umeng.commonsdk.UMConfigure;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J1: the app starts as on a device, splash first, then the main screen with its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Runs before each test so that every request the app makes during the test goes to the shop
     * server.
     */
    @Before
    public void pointAppAtShop() {
        Shop.server();
    }

    private MainActivity startFromSplash() {
        // The manifest's application class must already exist, because the analytics init status
        // checked next is set while it starts.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertTrue(UMConfigure.getInitStatus()); // analytics started with the app
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the paused main looper by 800 ms so the splash's delayed hand-off runs; without
        // it no activity has been started yet and next would be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(0, ShadowToast.shownToastCount()); // no init failure toast
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Building the main screen from the splash's own intent passes on whatever extras the
        // splash put on it.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void splashOpensMainWhoseTabsShowTheirFragments() throws InterruptedException {
        MainActivity main = startFromSplash();
        BottomNavigationView nav = main.findViewById(R.id.bottomNavigationMain);
        ViewPager pager = main.findViewById(R.id.viewpagerMain);
        // The three menu items map to pager pages 0, 1 and 2, and selecting an item is expected to
        // move the pager to the same index.
        assertEquals(3, nav.getMenu().size());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.img_main_pager_contact_service).isShown());
        nav.setSelectedItemId(R.id.vip_card_center_item);
        // Lets the posted page change and the fragment layout run before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tv_goto_program).isShown());
        nav.setSelectedItemId(R.id.mine_item);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tv_name_mine).isShown());

        // Waiting a full second places this press outside the one-second double-press window that
        // HomeTabTest exercises, so it counts as a first press: a toast appears and the activity
        // stays open.
        Thread.sleep(1000); // clear of any earlier press in this JVM
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void mainSelectPosTwoOpensTheMineTab() {
        // main_select_pos picks the starting tab by index, so 2 is the third menu item, mine_item.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("main_select_pos", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.bottomNavigationMain);
        assertEquals(R.id.mine_item, nav.getSelectedItemId());
        assertTrue(main.findViewById(R.id.tv_name_mine).isShown());
    }
}
