/*
 * A Robolectric test of the member tab's button on MainActivity: it is tapped once as a guest,
 * where it must start WeChatLoginActivity, and once after Shop.login with a phone, where it must
 * show the toast for a device without WeChat.
 */
package com.torvador.beautifulspell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torvador.beautifulspell.ui.activity.MainActivity;
import com.torvador.beautifulspell.ui.activity.WeChatLoginActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J3: the VIP tab's button sends a guest to login and a member to the mini program (no WeChat here). */
@RunWith(RobolectricTestRunner.class)
public class VipTabTest {

    @Before
    public void pointAppAtShop() {
        Shop.server();
    }

    @Test
    public void buttonOpensLoginThenTriesTheMiniProgram() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationMain)).setSelectedItemId(R.id.vip_card_center_item);
        // The tab is picked through the bottom navigation and the main looper idled, so the tab's
        // views, tv_goto_program among them, exist before findViewById.
        shadowOf(Looper.getMainLooper()).idle();
        View button = main.findViewById(R.id.tv_goto_program);
        button.performClick();
        assertEquals(WeChatLoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Shop.login("j3-a", "13800000003");
        // The same button view is clicked again after login, so it has to read the login at click
        // time.
        button.performClick();
        assertEquals("您的设备未安装微信，暂无法参加活动哦～", ShadowToast.getTextOfLatestToast());
    }
}
