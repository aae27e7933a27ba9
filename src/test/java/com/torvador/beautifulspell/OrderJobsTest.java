/*
 * Covers confirming and paying an order, the order list tabs, the order detail and the logistics
 * timeline against the test shop server. Screens are opened through open or confirm, which keep
 * their controllers in opened so closeScreens can destroy them after each test. Orders and
 * addresses are created over HTTP with call, and their statuses are changed directly through
 * shop.order. WeChat's pay answer is simulated by handing a PayResp to WXPayEntryActivity. Pay
 * attempts are counted from the log lines the WeChat SDK writes when no WeChat is present, and the
 * Shares shadow records the mini program path of each share.
 */
package com.torvador.beautifulspell;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.torvador.beautifulspell.ui.fragment.OrderListFragment;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.torvador.beautifulspell.ui.activity.*;
import com.torvador.beautifulspell.util.CheckUserUtil;
import com.torvador.beautifulspell.util.WxShareProgramUtli;
import com.torvador.beautifulspell.wxapi.WXPayEntryActivity;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import shop.ShopServer;

/** J10-J13: order confirm and WeChat pay, order list, order detail, logistics. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OrderJobsTest.Shares.class)
public class OrderJobsTest {
    /**
     * Every controller opened by the helpers; closeScreens tears them down in insertion order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private ShopServer shop;
    /**
     * Token of the user logged in by the current test; call sends it with each request, so it must
     * be set before any order or address is created.
     */
    private String token;

    @Before
    public void pointAppAtShop() {
        shop = Shop.server();
    }

    /** Static LiveEventBus and MyActivityManager would keep the screens of this test listening. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    /**
     * A 320dp-wide screen and native graphics make text widths real, so the check that the total
     * fits on one line beside the countdown measures actual glyphs.
     */
    @Test
    @Config(qualifiers = "w320dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a device
    public void j10ConfirmAsksContactOrAddressSubmitsAndPays() throws IOException {
        token = Shop.login("j10-a", "13800000010");
        ActivityController<StoreItemOrderConfirmActivity> project = confirm(101);
        StoreItemOrderConfirmActivity c = project.get();
        // The contact phone is prefilled from the login; each submit reports the first missing
        // field, name before phone.
        assertEquals("13800000010", text(c, R.id.etNameTelItemOrderConfirm));
        assertEquals("¥99.00", text(c, R.id.tvTotalPriceStoreItemOderConfirm));
        click(c, R.id.tvSubmitStoreItemOderConfirm);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) c.findViewById(R.id.etNameStoreItemOrderConfirm)).setText("张三");
        ((TextView) c.findViewById(R.id.etNameTelItemOrderConfirm)).setText("");
        click(c, R.id.tvSubmitStoreItemOderConfirm);
        assertEquals("请填写电话", ShadowToast.getTextOfLatestToast());
        // The first confirm screen is removed from opened before being destroyed, so closeScreens
        // does not tear it down a second time.
        opened.remove(project);
        project.pause().stop().destroy();

        // Two addresses are added through the API; the confirm screen for goods 201 preselects the
        // first, Wang.
        call("address/add", "name=Wang&phone=13900000001&address=A1&province_id=440000&city_id=440100&district_id=440106");
        call("address/add", "name=Zhao&phone=13900000002&address=B2&province_id=440000&city_id=440300&district_id=440305");
        c = confirm(201).get();
        assertEquals("Wang", text(c, R.id.tvReceiveNameStoreItemOderConfirm));
        click(c, R.id.tvReceiveAddressStoreItemOderConfirm);
        // The address tap starts the list for a result; the captured intent both builds the list
        // screen and later delivers its result back.
        ShadowActivity.IntentForResult pick = shadowOf(c).getNextStartedActivityForResult();
        UserAddressListActivity list = open(UserAddressListActivity.class, pick.intent);
        RecyclerView rows = list.findViewById(R.id.recyclerview_address_list);
        Shop.waitUntil(() -> data(rows).size() == 2);
        // Deleting the selected address resets the confirm screen to the add-address prompt at
        // once, before the list reloads.
        click(row(rows, 0), R.id.tv_delete_address_item);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit_common_dialog));
        assertEquals("新增收货地址", text(c, R.id.tvReceiveNameStoreItemOderConfirm));
        Shop.waitUntil(() -> data(rows).size() == 1);
        click(c, R.id.tvSubmitStoreItemOderConfirm); // the deleted address is not sent
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        click(row(rows, 0), R.id.constrainlayout_user_address_list);
        assertTrue(list.isFinishing());
        // The list was built on its own, so its result code and intent are passed back to the
        // confirm screen by hand.
        shadowOf(c).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("Zhao", text(c, R.id.tvReceiveNameStoreItemOderConfirm));
        assertEquals("广东省深圳市南山区B2", text(c, R.id.tvReceiveAddressStoreItemOderConfirm));

        // Clearing the log makes payRequests count only the requests sent from here on.
        ShadowLog.clear();
        click(c, R.id.tvSubmitStoreItemOderConfirm);
        Shop.waitUntil(() -> payRequests() == 1);
        assertFalse(Shop.loadingShown());
        // A failed pay answer shows the failure toast, hides submit and starts the repay
        // countdown.
        pay(-1);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, c.findViewById(R.id.tvSubmitStoreItemOderConfirm).getVisibility());
        StoreItemOrderConfirmActivity confirm = c;
        Shop.waitUntil(() -> text(confirm, R.id.tvRePayTimeDownStoreItemOderConfirm).matches("请在\\d+分\\d+秒内完成支付"));
        TextView total = c.findViewById(R.id.tvTotalPriceStoreItemOderConfirm); // one line beside the countdown
        // The total's width must be at least its measured text width, which holds only when it
        // does not wrap.
        assertTrue(total.getWidth() >= total.getPaint().measureText(total.getText().toString()));
        // Repay and then submit each send one more pay request, bringing the count to 2 and then
        // 3.
        click(c, R.id.tvRePayStoreItemOderConfirm);
        Shop.waitUntil(() -> payRequests() == 2);
        click(c, R.id.tvSubmitStoreItemOderConfirm);
        Shop.waitUntil(() -> payRequests() == 3);
        // Confirming the abandon dialog leaves the screen open; only the successful pay answer
        // after it opens the order detail and finishes the screen.
        c.onBackPressed();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title_common_dialog);
        assertEquals("确定要放弃付款吗？", title.getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit_common_dialog));
        assertFalse(c.isFinishing());
        pay(0);
        // Lets 300 ms of main-looper time pass before the detail start is read.
        idle(300);
        Intent detail = shadowOf(c).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        JSONObject order = shop.order(detail.getStringExtra("order_id"));
        assertEquals("Zhao", order.getString("user_name"));
        // The order was sent with the chosen address Zhao; its server status is still UNPAID
        // because this test never marks it paid.
        assertEquals(ShopServer.UNPAID, order.getIntValue("order_status"));
        assertTrue(c.isFinishing());
    }

    @Test
    public void j11OrderListTabsPageAndAct() throws IOException {
        // Eleven orders: nine for goods 103 and two for goods 201, the last two moved to GROUPING
        // and SHIPPED; the list opens on tab 5, the to-receive tab.
        token = Shop.login("j11-a", null);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            ids.add(order(i < 9 ? 103 : 201));
        }
        status(ids.get(9), ShopServer.GROUPING);
        status(ids.get(10), ShopServer.SHIPPED);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("tab_number", 5);
        OrderListActivity a = open(OrderListActivity.class, start);
        assertEquals(Arrays.asList("全部", "待付款", "待成团", "待发货", "待使用", "待收货"), a.getMTitles());
        ViewPager pager = a.findViewById(R.id.viewpager_order);
        assertEquals(5, pager.getCurrentItem());
        RecyclerView shipped = tab(a, 5);
        // The to-receive tab holds only the shipped order; its row shows logistics and no pay
        // button.
        Shop.waitUntil(() -> data(shipped).size() == 1 && shipped.getChildCount() > 0);
        View row = row(shipped, 0);
        assertEquals("待收货", text(row, R.id.tv_status_order_item));
        assertTrue(row.findViewById(R.id.tv_logistics_order_item).isShown());
        assertFalse(row.findViewById(R.id.tv_pay_order_item).isShown());
        click(row, R.id.tv_logistics_order_item);
        Intent logistics = shadowOf(a).getNextStartedActivity();
        assertEquals(LogisticsInfoActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals(ids.get(10), logistics.getStringExtra("order_id"));
        // Confirming receipt finishes the order on the server and leaves the tab with only its
        // empty view, whose second child reads 暂无订单.
        click(row, R.id.tv_confirm_receive_order_item);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit_common_dialog));
        Shop.waitUntil(() -> data(shipped).isEmpty() && shipped.getChildCount() == 1);
        assertEquals(ShopServer.FINISHED, shop.order(ids.get(10)).getIntValue("order_status"));
        assertEquals("暂无订单", ((TextView) ((ViewGroup) shipped.getChildAt(0)).getChildAt(1)).getText().toString());

        pager.setCurrentItem(0, false);
        RecyclerView all = tab(a, 0);
        // The all tab loads ten orders as its first page; after 100 ms of looper time, scrolling
        // to position 10 loads the eleventh.
        Shop.waitUntil(() -> data(all).size() == 10);
        idle(100);
        all.scrollToPosition(10);
        Shop.waitUntil(() -> data(all).size() == 11);
        // Rows run newest first, so row 1 is the grouping order 9; the invite toasts that WeChat
        // is missing, but the shadow still records the share path carrying that order's id.
        click(row(all, 1), R.id.tv_invite_order_item);
        assertEquals("您的设备未安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals("pages/pinDetail/pinDetail?group_id=0&group_order_id=" + ids.get(9) + "&userid=" + CheckUserUtil.getUserId(), Shares.path);
        View unpaid = row(all, 2);
        assertEquals("待付款", text(unpaid, R.id.tv_status_order_item));
        assertTrue(text(unpaid, R.id.tv_tip_order_item).matches("\\d\\d分后订单失效"));
        // Paying an unpaid row requests a fresh prepay id, seen as the server's prepayid changing.
        String prepay = shop.order(ids.get(8)).getString("prepayid");
        click(unpaid, R.id.tv_pay_order_item);
        Shop.waitUntil(() -> !prepay.equals(shop.order(ids.get(8)).getString("prepayid")));
        unpaid.performClick();
        assertEquals(ids.get(8), shadowOf(a).getNextStartedActivity().getStringExtra("order_id"));

        // With order 8 moved to TO_SHIP, a success answer makes the list reload and show it as
        // 待发货; posting refresh_order_list after order 7 becomes TO_USE reloads it again and shows
        // the use code.
        status(ids.get(8), ShopServer.TO_SHIP);
        pay(0);
        Shop.waitUntil(() -> "待发货".equals(text(row(all, 2), R.id.tv_status_order_item)));
        status(ids.get(7), ShopServer.TO_USE);
        LiveEventBus.get("refresh_order_list").post("");
        Shop.waitUntil(() -> text(row(all, 3), R.id.tv_tip_order_item).startsWith("消费使用码："));

        status(ids.get(8), ShopServer.SHIPPED); // 待收货 reloads it while out of view
        pay(0);
        RecyclerView unpaidTab = tab(a, 1);
        // The wait also covers the all and unpaid tabs finishing their refresh, so their loads do
        // not overlap the switch back to tab 5.
        Shop.waitUntil(() -> data(shipped).size() == 1 && !refreshing(all) && !refreshing(unpaidTab));
        pager.setCurrentItem(5, false);
        // The reloaded row in tab 5 must now carry order 8 into the logistics screen.
        idle(0);
        click(shipped.findViewHolderForAdapterPosition(0).itemView, R.id.tv_logistics_order_item);
        assertEquals(ids.get(8), shadowOf(a).getNextStartedActivity().getStringExtra("order_id"));
    }

    @Test
    public void j12OrderDetailShowsStatusAndActs() throws IOException {
        // One goods-101 order with contact info and one goods-201 order with an address; the
        // observer counts posts on refresh_order_list and is removed in finally.
        token = Shop.login("j12-a", null);
        String unpaid = order(101), goods = order(201);
        List<Object> refreshes = new ArrayList<>();
        androidx.lifecycle.Observer<Object> listener = refreshes::add;
        LiveEventBus.get("refresh_order_list").observeForever(listener);
        try {
            OrderDetailActivity d = detail(unpaid);
            assertEquals("待付款", text(d, R.id.tv_status_order_detail));
            Shop.waitUntil(() -> text(d, R.id.tv_describe_order_detail).matches("\\d+分\\d+秒后订单失效"));
            assertTrue(d.findViewById(R.id.ll_contact_info_order_detail).isShown());
            assertEquals("Li", text(d, R.id.tv_contact_name_order_detail));
            assertEquals("¥99.00", text(d, R.id.tv_amount_order_detail));
            assertEquals("到店须知", text(d, R.id.tv_manual_title));
            assertTrue(d.findViewById(R.id.tv_pay_order_detail).isShown());
            assertFalse(d.findViewById(R.id.tv_logistics_order_detail).isShown());
            // Copy puts the order id on the clipboard.
            click(d, R.id.tv_copy_order_detail);
            assertEquals(unpaid, clip());
            click(d, R.id.layout_project_info);
            assertEquals(101, shadowOf(d).getNextStartedActivity().getIntExtra("goods_id", 0));
            // Customer service needs a phone; this user has none, so bind phone opens.
            click(d, R.id.ll_customer_service_order_detail);
            assertEquals(BindPhoneActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
            // Cancel through the confirm dialog sets CANCELLED on the server and hides the bottom
            // menu.
            click(d, R.id.tv_cancel_order_detail);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit_common_dialog));
            Shop.waitUntil(() -> "交易已取消".equals(text(d, R.id.tv_describe_order_detail)));
            assertEquals(ShopServer.CANCELLED, shop.order(unpaid).getIntValue("order_status"));
            assertFalse(d.findViewById(R.id.ll_bottom_menu_order_detail).isShown());

            OrderDetailActivity p = detail(goods);
            assertTrue(p.findViewById(R.id.ll_address_info_order_detail).isShown());
            assertEquals("Tianhe", text(p, R.id.tv_address_order_detail));
            Shop.waitUntil(() -> text(p, R.id.tv_describe_order_detail).endsWith("秒后订单失效"));
            String prepay = shop.order(goods).getString("prepayid");
            // Pay requests a new prepay id; after the server is moved to TO_SHIP, a success answer
            // makes the detail show the paid text.
            click(p, R.id.tv_pay_order_detail);
            Shop.waitUntil(() -> !prepay.equals(shop.order(goods).getString("prepayid")));
            status(goods, ShopServer.TO_SHIP);
            pay(0);
            String paid = "预计1~3个工作日卖家会发货，请耐心等待";
            Shop.waitUntil(() -> paid.equals(text(p, R.id.tv_describe_order_detail)));
            sleep(1100); // the unpaid countdown ticks each second
            idle(0);
            // The text must still read as paid after a tick, so the old countdown no longer
            // overwrites it.
            assertEquals(paid, text(p, R.id.tv_describe_order_detail));

            status(goods, ShopServer.GROUPING);
            // From the detail screen a grouping order shares group_order_id=0, while the list row
            // shares the order's own id.
            click(detail(goods), R.id.tv_invite_order_detail);
            assertEquals("pages/pinDetail/pinDetail?group_id=0&group_order_id=0&userid=" + CheckUserUtil.getUserId(), Shares.path);

            status(goods, ShopServer.SHIPPED);
            OrderDetailActivity s = detail(goods);
            assertEquals("平台已发货，请关注物流信息", text(s, R.id.tv_describe_order_detail));
            click(s, R.id.tv_confirm_receive_order_detail);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit_common_dialog));
            Shop.waitUntil(() -> "交易完成".equals(text(s, R.id.tv_describe_order_detail)));
            // By this point two refresh posts have been counted.
            assertEquals(2, refreshes.size());
            click(s, R.id.tv_logistics_order_detail);
            assertEquals(goods, shadowOf(s).getNextStartedActivity().getStringExtra("order_id"));
        } finally {
            LiveEventBus.get("refresh_order_list").removeObserver(listener);
        }
    }

    @Test
    public void j13LogisticsShowsTimelineAndCopiesNumber() throws IOException {
        // A shipped goods-202 order gives a three-row timeline, newest first, with the express
        // number taken from the server and the last row's bottom line hidden.
        token = Shop.login("j13-a", null);
        String id = order(202);
        status(id, ShopServer.SHIPPED);
        LogisticsInfoActivity l = open(LogisticsInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LogisticsInfoActivity.class).putExtra("order_id", id));
        RecyclerView rows = l.findViewById(R.id.recyclerview_logistics);
        Shop.waitUntil(() -> data(rows).size() == 3 && rows.getChildCount() == 3);
        assertFalse(Shop.loadingShown());
        String no = shop.order(id).getString("express_no");
        assertEquals(no, text(l, R.id.tv_sn_logistics));
        assertEquals("顺丰速运", text(l, R.id.tv_name_logistics));
        assertTrue(text(row(rows, 0), R.id.tv_msg_logistics_item).startsWith("快件正在派送中"));
        assertTrue(text(row(rows, 2), R.id.tv_time_logistics_item).matches("\\d\\d:\\d\\d"));
        assertFalse(row(rows, 2).findViewById(R.id.view_line_bottom).isShown());
        click(l, R.id.tv_copy_logistics);
        assertEquals(no, clip());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    // --- helpers

    /** Keeps the mini program path of the latest share, then shares as the app does. */
    @Implements(WxShareProgramUtli.class)
    public static class Shares {
        /**
         * Static so tests can read it after the share; it holds the path of the last share in this
         * JVM.
         */
        static String path;
        @RealObject private WxShareProgramUtli real;

        @Implementation
        protected void shareWxMiniProgram(String path, Context c, String logo, String url, String title, String text) {
            Shares.path = path;
            // reflector with @Direct calls the real method past the shadow, so the app's own share
            // code still runs.
            reflector(Share.class, real).shareWxMiniProgram(path, c, logo, url, title, text);
        }

        @ForType(WxShareProgramUtli.class)
        interface Share {
            @Direct
            void shareWxMiniProgram(String path, Context c, String logo, String url, String title, String text);
        }
    }

    /** Opens the goods detail, waits for group/detail, taps buy and opens the confirm page it starts. */
    private ActivityController<StoreItemOrderConfirmActivity> confirm(int goodsId) {
        // Waits for the describe text to load before tapping buy, then builds the confirm screen
        // from the intent the detail started.
        StoreItemDetailActivity d = open(StoreItemDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreItemDetailActivity.class).putExtra("goods_id", goodsId));
        Shop.waitUntil(() -> !text(d, R.id.tvDescribeStoreItemDetail).isEmpty());
        click(d, R.id.tvBuyNowStoreItemDetail);
        ActivityController<StoreItemOrderConfirmActivity> c = Robolectric.buildActivity(
                StoreItemOrderConfirmActivity.class, shadowOf(d).getNextStartedActivity()).setup();
        opened.add(c);
        return c;
    }

    private OrderDetailActivity detail(String id) {
        OrderDetailActivity d = open(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order_id", id));
        // A shown order number equal to the id means the detail has loaded.
        Shop.waitUntil(() -> id.equals(text(d, R.id.tv_order_sn_order_detail)));
        assertFalse(Shop.loadingShown());
        return d;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Idles first so the pager has attached its fragments, then picks the OrderListFragment whose
     * type argument equals the tab index; if there is none, an AssertionError is thrown.
     */
    private static RecyclerView tab(OrderListActivity a, int type) {
        idle(0);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && f.getArguments().getInt("type") == type) {
                return f.getView().findViewById(R.id.recyclerview_order_list);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    private static List<?> data(RecyclerView rows) {
        return ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
    }

    private static boolean refreshing(RecyclerView rows) {
        // The list's direct parent must be the SwipeRefreshLayout.
        return ((SwipeRefreshLayout) rows.getParent()).isRefreshing();
    }

    /** The row at an adapter position, scrolled into view when it is not laid out. */
    private static View row(RecyclerView rows, int position) {
        // Scrolling plus 50 ms of looper time lets the RecyclerView lay out the row before its
        // holder is read again.
        if (rows.findViewHolderForAdapterPosition(position) == null) {
            rows.scrollToPosition(position);
            idle(50);
        }
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View view(Object in, int id) {
        return in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
    }

    private static String text(Object in, int id) {
        return ((TextView) view(in, id)).getText().toString();
    }

    /** A tap, then the looper idles (ButterKnife takes one tap per looper turn). */
    private static void click(Object in, int id) {
        click(view(in, id));
    }

    private static void click(View v) {
        // performClick returns false when the view has no click listener, so a tap on a view with
        // no handler fails here.
        assertTrue(v.performClick());
        idle(0);
    }

    private static void sleep(long ms) {
        // Lets real time pass, not looper time, for code that reads the system clock.
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** PayReqs handed to the WeChat SDK (it finds no WeChat here and logs the refusal). */
    private static long payRequests() {
        // Counts every log message starting with sendReq failed since the last ShadowLog.clear.
        return ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("sendReq failed")).count();
    }

    /** WeChat's answer as it reaches the app: WXPayEntryActivity.onResp. */
    private void pay(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // A fresh pay entry screen receives the answer and is kept in opened so it is destroyed
        // after the test.
        open(WXPayEntryActivity.class, new Intent()).onResp(resp);
        idle(0);
    }

    private void status(String orderId, int status) {
        shop.order(orderId).put("order_status", status);
    }

    private String order(int goodsId) throws IOException {
        // Orders carry contact name Li, a phone and address Tianhe, which the detail test reads
        // back.
        return call("order/create", "goods_id=" + goodsId + "&user_name=Li&user_phone=13800000000&user_address=Tianhe").getString("order_id");
    }

    private JSONObject call(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(shop.baseUrl() + path).openConnection();
        // setDoOutput makes the connection send the form body as a POST with the token first; the
        // reply's data object is returned.
        c.setDoOutput(true);
        c.getOutputStream().write(("token=" + token + "&" + form).getBytes(UTF_8));
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), UTF_8)).getJSONObject("data");
    }
}
