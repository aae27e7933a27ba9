/*
 * Checks how popup and banner taps are routed. One path taps the popup image on the main screen;
 * the other calls BannerJumpUtil directly with banners parsed from JSON. Each result is the
 * activity the main screen then starts. The login state set through Shop.login decides which gate
 * answers first, so the order of logins, taps and jumps matters.
 */
package com.torvador.beautifulspell;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import com.alibaba.fastjson.JSON;
import com.torvador.beautifulspell.http.message.result.BannerResult;
import com.torvador.beautifulspell.ui.activity.MainActivity;
import com.torvador.beautifulspell.util.BannerJumpUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J21: a tapped popup or banner opens its target by jump_type and page_id, behind the login and phone gates. */
@RunWith(RobolectricTestRunner.class)
public class BannerJumpTest {
    /**
     * Set by tapPopup and read by jump, so tapPopup must run before the first jump.
     */
    private MainActivity main;

    @Before
    public void pointAppAtShop() {
        Shop.server();
    }

    /** Starts the main screen and taps the image of its popup (seed: goods 203). */
    private void tapPopup() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The popup appears only after its request answers, so the test polls until a dialog
        // exists.
        Shop.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.iv_img_adv_dialog_main_popup).performClick();
    }

    private String jump(String banner) {
        // fastjson's lenient parsing accepts the unquoted keys and single-quoted strings used in
        // the banners below.
        BannerJumpUtil.INSTANCE.handlePagerJumpOperation(JSON.parseObject(banner, BannerResult.class));
        // Reports the activity the main screen started next, in the form the assertions compare,
        // such as a class name followed by key=value extras.
        return MineTabTest.started(main);
    }

    @Test
    public void routesByJumpTypeAndPageBehindTheGates() {
        tapPopup();
        // With nobody logged in, the popup tap leads to WeChatLoginActivity instead of the goods.
        assertEquals("WeChatLoginActivity", MineTabTest.started(main));
        Shop.login("j21-a", null);
        // A user logged in without a phone (null second argument) is stopped at BindPhoneActivity,
        // even for a plain web link.
        assertEquals("BindPhoneActivity", jump("{jump_type:3,url:'http://h5/a'}"));

        // With a phone bound, both gates pass and each jump reaches its target: jump_type 2 picks
        // a native screen by page_id, and 3 opens the url in a web screen.
        Shop.login("j21-b", "13800000021");
        tapPopup();
        assertEquals("StoreItemDetailActivity goods_id=203", MineTabTest.started(main));
        assertEquals("ClassificationProjectListActivity cate_id=3 title=美白",
                jump("{jump_type:2,page_id:4,page_params:{cate_id:3,name:'美白'}}"));
        assertEquals("MainActivity main_select_pos=2", jump("{jump_type:2,page_id:7}"));
        assertEquals("HospitalDetailActivity hospital_id=1", jump("{jump_type:2,page_id:8,page_params:{hospital_id:'1'}}"));
        assertEquals("AttentionWechatActivity", jump("{jump_type:2,page_id:10}"));
        assertEquals("AboutUsActivity", jump("{jump_type:2,page_id:11}"));
        assertEquals("BaseActiveWebActivity web_url=http://h5/a", jump("{jump_type:3,url:'http://h5/a'}"));
        // jump_type 1 starts no activity here; it ends in the toast read on the next line.
        BannerJumpUtil.INSTANCE.handlePagerJumpOperation(JSON.parseObject("{jump_type:1,url:'/pages/a'}", BannerResult.class));
        assertEquals("您的设备未安装微信，暂无法参加活动哦～", ShadowToast.getTextOfLatestToast());
    }
}
