/*
 * Walks the category flow. ClassificationActivity lists parent categories on the left and the
 * selected parent's child chips on the right. Tapping a chip or the all button starts
 * ClassificationProjectListActivity with the parent id and, for a chip, the child id. That screen
 * builds one ViewPager tab per child and opens on the chip's tab. Each tab's list loads pages of
 * goods from the shop. The tab and goodsIn helpers reach into the pager's fragments and return
 * null or -1 while a fragment has no view, so polling waits can call them freely.
 */
package com.torvador.beautifulspell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvador.beautifulspell.http.message.result.MainPagerResult;
import com.torvador.beautifulspell.ui.activity.ClassificationActivity;
import com.torvador.beautifulspell.ui.activity.ClassificationProjectListActivity;
import com.torvador.beautifulspell.ui.adapter.CommonFragmentPagerAdapter;
import java.time.Duration;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J7: categories, their chips, and the category goods screen with one paged tab per child. */
@RunWith(RobolectricTestRunner.class)
public class ClassificationTest {

    @Before
    public void pointAppAtShop() {
        Shop.server();
    }

    /**
     * The holder must already be bound; callers wait or idle first, otherwise this throws a
     * NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A parent counts as selected when its view_select marker is visible.
     */
    private static boolean marked(RecyclerView left, int position) {
        return row(left, position).findViewById(R.id.view_select).getVisibility() == View.VISIBLE;
    }

    @Test
    public void categoryChipsOpenTheChildTabWithPagedGoods() {
        ClassificationActivity screen = Robolectric.buildActivity(ClassificationActivity.class).setup().get();
        RecyclerView left = screen.findViewById(R.id.recyclerview_left_classification);
        RecyclerView right = screen.findViewById(R.id.recyclerview_right_classification);
        // Waits until left row 3 and right row 2 are bound, that is, at least four parents and
        // three chips have been laid out.
        Shop.waitUntil(() -> left.findViewHolderForAdapterPosition(3) != null && right.findViewHolderForAdapterPosition(2) != null);
        // The first parent is selected on open, and its three chips fill the right list.
        assertTrue(marked(left, 0));
        assertEquals(3, right.getAdapter().getItemCount());

        // Selecting another parent moves the marker and replaces the chips.
        row(left, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(marked(left, 0));
        assertTrue(marked(left, 1));
        assertEquals("瘦脸针", ((TextView) row(right, 1).findViewById(R.id.tv_name_classification_right)).getText().toString());
        // Goes back to the first parent so the chip tapped next belongs to it.
        row(left, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(right, 2).performClick(); // 祛痘清洁
        Intent chip = shadowOf(screen).getNextStartedActivity();
        assertEquals(ClassificationProjectListActivity.class.getName(), chip.getComponent().getClassName());
        assertEquals("皮肤管理", chip.getStringExtra("title"));
        // cate_id carries the parent (1) and select_cate_id the tapped child (13); the all button
        // sends only the parent, as the next assertions check.
        assertEquals(1, chip.getIntExtra("cate_id", 0));
        assertEquals(13, chip.getIntExtra("select_cate_id", 0));
        screen.findViewById(R.id.tv_all_classification).performClick();
        Intent all = shadowOf(screen).getNextStartedActivity();
        assertEquals(1, all.getIntExtra("cate_id", 0));
        assertFalse(all.hasExtra("select_cate_id"));

        // Built from the chip's intent, so the screen should open on child 13's tab.
        ClassificationProjectListActivity goods = Robolectric.buildActivity(ClassificationProjectListActivity.class, chip).setup().get();
        ViewPager pager = goods.findViewById(R.id.viewpager_classification_project);
        // Three children give three tabs, and the chosen tab's first page holds 6 goods.
        Shop.waitUntil(() -> pager.getAdapter().getCount() == 3 && goodsIn(pager, 2) == 6);
        // Index 2 matches the third chip, the one that was tapped.
        assertEquals(2, pager.getCurrentItem());
        CommonNavigator titles = (CommonNavigator) ((MagicIndicator) goods.findViewById(R.id.indicator_classification_project)).getNavigator();
        assertEquals("祛痘清洁", ((TextView) titles.getPagerTitleView(2)).getText().toString());
        // The selected title is bold and the others normal; after the switch to tab 0 below, the
        // bold moves with it.
        assertEquals(Typeface.BOLD, ((TextView) titles.getPagerTitleView(2)).getTypeface().getStyle());
        assertEquals(Typeface.NORMAL, ((TextView) titles.getPagerTitleView(0)).getTypeface().getStyle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the full page turns load-more back on
        // Position 6 is the load-more footer that follows goods 0 to 5, so bringing it into view
        // requests the next page.
        tab(pager, 2).scrollToPosition(6); // 8 goods of cate_cid 13: load-more appends page 2
        Shop.waitUntil(() -> goodsIn(pager, 2) == 8);
        Shop.waitUntil(() -> goodsIn(pager, 0) == 2); // its answer came after the pager had left it
        pager.setCurrentItem(0, false); // a tap on the first title, its scroll ended
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // its next frame
        assertEquals(Typeface.BOLD, ((TextView) titles.getPagerTitleView(0)).getTypeface().getStyle());
        RecyclerView page0 = tab(pager, 0);
        page0.findViewHolderForAdapterPosition(0).itemView.performClick(); // laid out when shown again
        // The expected goods_id is read from the first item rather than fixed, so the check holds
        // whatever order the shop returns for tab 0.
        MainPagerResult.ListBean shown = (MainPagerResult.ListBean) ((BaseQuickAdapter<?, ?>) page0.getAdapter()).getData().get(0);
        assertEquals("StoreItemDetailActivity goods_id=" + shown.getGoods_id(), MineTabTest.started(goods));
        pager.setCurrentItem(2, false); // a tab shown again keeps its goods
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // its next frame
        // Still 8, not a reloaded 6: returning to tab 2 does not reset its list.
        assertEquals(8, goodsIn(pager, 2));

        // Category 41 has no children, so the screen ends on the empty-state view instead of tabs.
        Intent childless = new Intent().putExtra("title", "次卡年卡").putExtra("cate_id", 41);
        ClassificationProjectListActivity none = Robolectric.buildActivity(ClassificationProjectListActivity.class, childless).setup().get();
        Shop.waitUntil(() -> none.findViewById(R.id.ll_common_no_data).getVisibility() == View.VISIBLE);
    }

    /**
     * A fragment's view is null before it is created or after it is destroyed, and this helper
     * returns null in that case rather than throwing.
     */
    private static RecyclerView tab(ViewPager pager, int index) {
        View page = ((CommonFragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        return page == null ? null : page.findViewById(R.id.recyclerview_classification_project);
    }

    /**
     * -1 marks a tab with no view yet; it never equals an expected count, so waits keep polling.
     */
    private static int goodsIn(ViewPager pager, int index) {
        RecyclerView list = tab(pager, index);
        return list == null ? -1 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }
}
