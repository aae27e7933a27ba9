/*
 * Drives the search screen through the IME done action and waits on the adapter contents, because
 * each search goes to the test shop server and answers asynchronously. One test walks the
 * empty-keyword refusal, paging by scroll, opening a result, row reuse between member and ordinary
 * goods, the no-result view and the clear touch in the input.
 */
package com.torvador.beautifulspell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvador.beautifulspell.ui.activity.MainSearchActivity;
import com.torvador.beautifulspell.ui.activity.StoreItemDetailActivity;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J5: goods search by keyword, paged, with the empty-keyword toast and the no-data view. */
@RunWith(RobolectricTestRunner.class)
public class MainSearchTest {

    @Before
    public void pointAppAtShop() {
        // Points the app at the test server before the screen is built.
        Shop.server();
    }

    @Test
    public void keywordSearchPagesOpensGoodsAndShowsNoData() {
        MainSearchActivity screen = Robolectric.buildActivity(MainSearchActivity.class).setup().get();
        EditText input = screen.findViewById(R.id.mEtSearchMainSearch);
        RecyclerView list = screen.findViewById(R.id.recyclerViewMainSearchItemList);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();

        // With no keyword the search is refused with a toast, no refresh spinner and an empty
        // list.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Shop.waitUntil(() -> true);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.mSmartRefreshLayoutMainSearch)).isRefreshing());
        assertEquals(0, adapter.getItemCount());

        input.setText("祛痘"); // 7 goods: page 1 holds 6, load-more appends the 7th
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Shop.waitUntil(() -> adapter.getData().size() == 6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the full page turns load-more back on
        // Scrolling to the seventh position reaches the end of the list and triggers load more,
        // which appends the seventh item.
        list.scrollToPosition(6);
        Shop.waitUntil(() -> adapter.getData().size() == 7);

        list.scrollToPosition(0);
        Shop.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The first result is goods 106, passed to the detail screen as goods_id.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(StoreItemDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(106, next.getIntExtra("goods_id", -1));

        input.setText("会员"); // member goods rows, then rows of other goods in the same holders
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Shop.waitUntil(() -> adapter.getData().size() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        input.setText("光子");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The first two rows were bound to member goods and are now rebound to ordinary goods;
        // each must show the normal price and hide the member price, so no visibility carries over
        // from the earlier binding.
        Shop.waitUntil(() -> adapter.getData().size() > 2 && list.findViewHolderForAdapterPosition(1) != null);
        for (int i = 0; i < 2; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(View.VISIBLE, row.findViewById(R.id.ll_main_hospital_item_price).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.ll_main_hospital_item_vip_price).getVisibility());
        }

        input.setText("没有这种商品");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Shop.waitUntil(() -> adapter.getData().isEmpty());
        // With no data the adapter shows its empty view as the only row, and that view's second
        // child holds the no-result text.
        TextView noData = (TextView) ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(1);
        assertEquals("暂无搜索结果", noData.getText().toString());

        long now = SystemClock.uptimeMillis();
        // A touch 2 px inside the right edge of the input hits the clear icon and empties the
        // text.
        input.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, input.getWidth() - 2, 5, 0));
        assertEquals("", input.getText().toString());
    }
}
