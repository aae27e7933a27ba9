/*
 * Tests the mine tab of MainActivity, opened at position 2, first as a guest and then with two
 * signed-in users. ENTRIES and OPENS are parallel arrays. As a guest every entry leads to WeChat
 * login; signed in, the first thirteen entries must start the screen that started describes at the
 * same index. Orders are created through the server's HTTP API and their status is edited directly
 * on the server to produce the badge counts. The test ends with logout through the confirm dialog.
 */
package com.torvador.beautifulspell;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alibaba.fastjson.JSON;
import com.torvador.beautifulspell.ui.activity.MainActivity;
import com.torvador.beautifulspell.util.CheckUserUtil;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.TreeSet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import shop.ShopServer;

/** J4: the mine tab logged out and in: user info, order badges, banner, entries and their gates, logout. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Fourteen tappable views; the last, the user-info header, is checked only in the guest loop
     * because OPENS has thirteen entries.
     */
    private static final int[] ENTRIES = {R.id.ll_order_to_pay, R.id.ll_order_to_group, R.id.ll_order_to_deliver,
        R.id.ll_order_to_use, R.id.ll_order_to_receive, R.id.tv_all_order_mine, R.id.tv_shipping_address_mine,
        R.id.tv_feed_back_mine, R.id.tv_after_sale_mine, R.id.tv_about_us_mine, R.id.ll_attention_wechat_mine,
        R.id.tv_customer_service_mine, R.id.iv_message_mine, R.id.layout_user_info_mine};
    /**
     * Each string is the simple class name followed by the extras sorted by key as key=value, in
     * the form started returns; the two chat entries carry no extras because started leaves them
     * out.
     */
    private static final String[] OPENS = {"OrderListActivity tab_number=1", "OrderListActivity tab_number=2",
        "OrderListActivity tab_number=3", "OrderListActivity tab_number=4", "OrderListActivity tab_number=5",
        "OrderListActivity type=1", "UserAddressListActivity type=1", "FeedBackActivity type=2",
        "FeedBackActivity type=1", "AboutUsActivity memeber=1", "AttentionWechatActivity",
        "MQConversationActivity", "MQConversationActivity"};
    private ShopServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void pointAppAtShop() {
        server = Shop.server();
    }

    private void openMineTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("main_select_pos", 2);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = controller.get();
    }

    /**
     * Gives "-" for a view that is not shown, so hidden badges and buttons can be compared as
     * text.
     */
    private String text(int id) {
        TextView view = main.findViewById(id);
        return view.isShown() ? view.getText().toString() : "-";
    }

    /** The activity the app started last (the older ones dropped), as "Name key=value…"; the chat's extras left out. */
    static String started(Activity any) {
        Intent newest = null;
        for (Intent i; (i = shadowOf(any).getNextStartedActivity()) != null; ) { // newest first
            newest = newest == null && i.getComponent() != null ? i : newest; // not a permission request
        }
        // A tap must have started at least one activity with a component, or newest stays null
        // here.
        String name = newest.getComponent().getClassName();
        StringBuilder s = new StringBuilder(name.substring(name.lastIndexOf('.') + 1));
        Bundle extras = newest.getExtras();
        // A TreeSet lists the extras in key order so the string is stable; for a name starting
        // with MQ an empty set is used, which leaves the chat's client info out.
        for (String key : extras == null || s.indexOf("MQ") == 0 ? new TreeSet<String>() : new TreeSet<>(extras.keySet())) {
            s.append(' ').append(key).append('=').append(extras.get(key));
        }
        return s.toString();
    }

    /** Places an order through the server's API (as the order screen would) and returns its id. */
    private String order(String token) throws IOException {
        // Sends goods 101 and the token as query parameters and returns data.order_id from the
        // JSON reply.
        URL url = new URL(server.baseUrl() + "order/create?goods_id=101&user_name=A&user_phone=13800000004&token=" + token);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod("POST");
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), UTF_8)).getJSONObject("data").getString("order_id");
    }

    @Test
    public void guestLookMemberInfoEntriesPhoneGateAndLogout() throws IOException {
        openMineTab();
        assertEquals("未登录", text(R.id.tv_name_mine));
        assertEquals("点击立即登录", text(R.id.tv_mobile_mine));
        // Guest view: no pay badge, no logout button, no to-use badge, and the banner is hidden.
        assertEquals("- - -", text(R.id.tv_to_pay_order_num) + " " + text(R.id.tv_logout_mine) + " " + text(R.id.tv_to_use_order_num));
        assertTrue(!main.findViewById(R.id.banner_mine).isShown());
        for (int id : ENTRIES) {
            main.findViewById(id).performClick();
            assertEquals("WeChatLoginActivity", started(main));
        }

        String token = Shop.login("j4-a", "13800000004");
        // vip 1 shows the VIP tag; of the two orders, the first is moved to TO_SHIP, so the pay
        // and deliver badges each read 1 and the group badge stays hidden.
        server.user(token).put("vip", 1);
        server.order(order(token)).put("order_status", ShopServer.TO_SHIP); // paid: only test code may do this
        order(token);
        openMineTab();
        // The signed-in data arrives asynchronously, so the test waits until both the badge and
        // logout are visible.
        Shop.waitUntil(() -> main.findViewById(R.id.tv_to_pay_order_num).isShown() && main.findViewById(R.id.tv_logout_mine).isShown());
        assertEquals("用户j4-a", text(R.id.tv_name_mine));
        // The bound phone is masked to its first three and last four digits.
        assertEquals("绑定手机号：138****0004", text(R.id.tv_mobile_mine));
        assertTrue(main.findViewById(R.id.iv_tag_vip_mine).isShown());
        assertEquals("1 1 -", text(R.id.tv_to_pay_order_num) + " " + text(R.id.tv_to_deliver_order_num) + " " + text(R.id.tv_to_group_order_num));
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_mine)).getChildAt(0);
        assertEquals(3 + 2, banner.getAdapter().getCount()); // the seed's 3 banners and the loop's 2 copies
        assertEquals("-", text(R.id.tv_dot_unread_message));
        for (int i = 0; i < OPENS.length; i++) {
            main.findViewById(ENTRIES[i]).performClick();
            assertEquals(OPENS[i], started(main));
        }

        // A user without a phone sees the bind-phone row, and a gated entry such as feedback opens
        // bind phone instead.
        Shop.login("j4-b", null);
        openMineTab();
        Shop.waitUntil(() -> main.findViewById(R.id.ll_bind_phone_mine).isShown());
        main.findViewById(R.id.tv_feed_back_mine).performClick();
        assertEquals("BindPhoneActivity", started(main));

        main.findViewById(R.id.tv_logout_mine).performClick();
        // Confirming logout clears the token and opens login; pausing and resuming the tab then
        // redraws it in the guest state.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit_common_dialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", CheckUserUtil.getUserToken());
        assertEquals("WeChatLoginActivity", started(main));
        controller.pause().resume(); // back from the login screen
        assertEquals("未登录", text(R.id.tv_name_mine));
        assertEquals("-", text(R.id.tv_logout_mine));
    }
}
