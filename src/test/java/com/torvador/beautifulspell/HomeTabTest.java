/*
 * Runs MainActivity's home tab against the shop server. It covers the paged goods list, the popup
 * and its close report, and the contact-service button behind the login and phone gates. It also
 * covers the reload triggered by a province event and the two-press exit. The list, and through it
 * the adapter, sit in fields so the small helpers can scroll, lay out and read rows. Each read
 * goes through row(), which scrolls the position into view first, because RecyclerView binds only
 * what is on screen.
 */
package com.torvador.beautifulspell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torvador.beautifulspell.event.MainPagerRefreshEvent;
import com.torvador.beautifulspell.ui.activity.MainActivity;
import com.torvador.beautifulspell.util.MyActivityManager;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import shop.ShopServer;

/** J2 home tab (goods list, popup, contact service, province reload) and J1's double back exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * Returned by Shop.server; used to read the popup-close requests it has received.
     */
    private ShopServer server;
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void pointAppAtShop() {
        server = Shop.server();
    }

    private BaseQuickAdapter<?, ?> adapter() {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /** The row at {@code pos}, scrolled into view and laid out. */
    private View row(int pos) {
        list.scrollToPosition(pos);
        // 100 ms of looper time lets the scroll and layout run so the holder exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private String text(int pos, int id) {
        TextView view = row(pos).findViewById(id);
        // A hidden view reads as "-", so rows whose field is hidden appear in the joined string
        // instead of text left over from a recycled row.
        return view.isShown() ? view.getText().toString() : "-";
    }

    /**
     * Each poll scrolls to the last adapter item, the load-more footer, so the next page is
     * requested until at least size goods are loaded.
     */
    private void loadUntil(int size) {
        Shop.waitUntil(() -> {
            row(adapter().getItemCount() - 1);
            return adapter().getData().size() >= size;
        });
    }

    @Test
    public void listPagesOpensDetailShowsPopupAndContactsService() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.recyclerviewMainTabItemList);
        // The first page holds 6 goods.
        Shop.waitUntil(() -> adapter().getData().size() >= 6);
        assertEquals("光子嫩肤 全脸单次体验", text(0, R.id.tv_main_hospital_title));
        assertEquals("广州悦颜医疗美容门诊部", text(0, R.id.tv_main_hospital_hospital_name));

        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // Counts earlier close reports so the new one can be found by index even if others were
        // recorded before.
        int closes = server.popupCloses().size();
        popup.findViewById(R.id.tv_close_dialog_main_popup).performClick();
        assertFalse(popup.isShowing());
        Shop.waitUntil(() -> server.popupCloses().size() > closes);
        assertEquals("1", server.popupCloses().get(closes).getString("popup_id"));

        // The list grows 6, then 12, then 13: pages of six, with a short last page.
        loadUntil(12);
        loadUntil(13);
        // Row 13 is the footer after goods 0 to 12; its end text shows that no more pages follow.
        Shop.waitUntil(() -> row(13).findViewById(R.id.tv_load_end_load_more).isShown());
        assertEquals(13, adapter().getData().size());
        StringBuilder prices = new StringBuilder(); // bottom up, rows rebound from recycled ones
        for (int i = 12; i >= 0; i--) {
            prices.insert(0, text(i, R.id.tv_main_hospital_item_price) + ",");
        }
        assertEquals("¥ 1280.00,¥ 980.00,¥ 68.00,¥ 2980.00,¥ 1680.00,¥ 399.00,¥ 3980.00,¥ 89.00,¥ 239.00,-,¥ 79.00,"
                + "¥ 2680.00,-,", prices.toString());
        // Row 9 hides its plain price (the "-" above) and shows an original price and a vip price
        // instead.
        assertEquals("¥ 198.00 ¥ 59.00", text(9, R.id.tv_main_hospital_item_orign_price) + " " + text(9, R.id.tv_main_hospital_item_vip_price));
        assertEquals("销量：5210", text(7, R.id.tv_main_hospital_reservation_number));

        row(0).performClick();
        assertEquals("StoreItemDetailActivity goods_id=101", MineTabTest.started(main));
        // The refresh event reloads from the first page, so the list drops from 13 goods back to
        // 6.
        LiveEventBus.get(MainPagerRefreshEvent.class.getSimpleName()).post(true);
        Shop.waitUntil(() -> adapter().getData().size() == 6);

        View contact = main.findViewById(R.id.img_main_pager_contact_service);
        contact.performClick();
        // Three taps show which gate answers: with nobody logged in, then a user without a phone,
        // then a user with a bound phone who reaches the chat screen.
        assertEquals("WeChatLoginActivity", MineTabTest.started(main));
        Shop.login("j2-a", null);
        contact.performClick();
        assertEquals("BindPhoneActivity", MineTabTest.started(main));
        Shop.login("j2-b", "13800000002");
        contact.performClick();
        assertEquals("MQConversationActivity", MineTabTest.started(main));

        Thread.sleep(1000); // J1: a second press within a second closes every screen
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // 20 ms later falls inside the one-second window, so this second press finishes the
        // activity, and the activity manager is left with no current activity.
        Thread.sleep(20);
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertNull(MyActivityManager.getActivityManager().currentActivity());
    }
}
