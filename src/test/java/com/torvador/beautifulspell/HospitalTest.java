package com.torvador.beautifulspell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvador.beautifulspell.ui.activity.HospitalDetailActivity;
import com.torvador.beautifulspell.ui.activity.HospitalListActivity;
import com.torvador.beautifulspell.ui.activity.StoreItemDetailActivity;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J9: hospital detail (header, paged goods) by link and by extra, and the other stores of a goods. */
@RunWith(RobolectricTestRunner.class)
public class HospitalTest {

    @Before
    public void pointAppAtShop() {
        Shop.server();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int count(Activity screen, int listId) {
        return ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount();
    }

    /**
     * getData holds only the goods, whereas getItemCount would also count the header and the
     * load-more footer.
     */
    private static BaseQuickAdapter<?, ?> goods(HospitalDetailActivity screen) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.recyclerview_project_hospital_detail)).getAdapter();
    }

    @Test
    public void hospitalDetailPagesItsGoodsAndOtherStoresOpenDetailOrMap() {
        // The manifest must map this scheme and host to HospitalDetailActivity; resolveActivity
        // checks that intent filter before the screen is built.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("myp://hospital_detail?hospital_id=2"));
        assertEquals(HospitalDetailActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // Here the hospital id comes from the link's query, hospital_id=2.
        HospitalDetailActivity linked = Robolectric.buildActivity(HospitalDetailActivity.class, link).setup().get();
        Shop.waitUntil(() -> goods(linked).getData().size() == 6); // 9 goods: a page of 6, then 3
        assertEquals("深圳臻美医疗美容诊所", text(linked, R.id.tv_title_toolbar));
        assertEquals("深圳臻美医疗美容诊所", text(linked, R.id.tv_name_hospital_header));
        assertEquals("深圳市南山区深南大道9680号2楼", text(linked, R.id.tv_address_hospital_header));
        assertEquals(1, count(linked, R.id.recyclerview_doctor_hospital_header));
        assertEquals(2, count(linked, R.id.recyclerview_document_hospital_header));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the full page turns load-more back on
        RecyclerView list = linked.findViewById(R.id.recyclerview_project_hospital_detail);
        list.scrollToPosition(7); // header, 6 goods, load-more footer
        // Nine goods in all once the second page of 3 has been appended.
        Shop.waitUntil(() -> goods(linked).getData().size() == 9);
        // Back to the top, where position 1 is the first goods row after the header.
        list.scrollToPosition(1);
        Shop.waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent item = shadowOf(linked).getNextStartedActivity();
        assertEquals(StoreItemDetailActivity.class.getName(), item.getComponent().getClassName());
        assertEquals(101, item.getIntExtra("goods_id", 0));

        Intent goodsDetail = new Intent(RuntimeEnvironment.getApplication(), StoreItemDetailActivity.class).putExtra("goods_id", 105);
        StoreItemDetailActivity detail = Robolectric.buildActivity(StoreItemDetailActivity.class, goodsDetail).setup().get();
        // The detail screen is ready once its base loading layout is gone.
        Shop.waitUntil(() -> detail.findViewById(R.id.layout_loading_base).getVisibility() == View.GONE);
        detail.findViewById(R.id.tvCheckOtherHospitalStoreItemDetail).performClick();
        HospitalListActivity others = Robolectric.buildActivity(HospitalListActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("其他门店", text(others, R.id.tv_title_toolbar));
        RecyclerView stores = others.findViewById(R.id.recyclerview_hospital_list);
        assertEquals(1, stores.getAdapter().getItemCount()); // the first store is the one on the detail page
        View store = stores.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("长沙芙蓉美肤医疗美容医院", ((TextView) store.findViewById(R.id.tv_name_hospital_item)).getText().toString());
        store.findViewById(R.id.iv_address_hospital_item).performClick();
        // The address icon starts a geo: intent, whereas a tap on the row itself opens the
        // hospital detail.
        assertEquals("geo", shadowOf(others).getNextStartedActivity().getData().getScheme());
        store.performClick();
        Intent hospital = shadowOf(others).getNextStartedActivity();
        assertEquals(HospitalDetailActivity.class.getName(), hospital.getComponent().getClassName());

        // Built from the list's intent, so the hospital id now arrives as an extra rather than in
        // a link.
        HospitalDetailActivity byExtra = Robolectric.buildActivity(HospitalDetailActivity.class, hospital).setup().get();
        // This hospital has 3 goods, one short page, so no further page is loaded.
        Shop.waitUntil(() -> goods(byExtra).getData().size() == 3);
        assertEquals("长沙芙蓉美肤医疗美容医院", text(byExtra, R.id.tv_name_hospital_header));
        assertEquals(3, count(byExtra, R.id.recyclerview_document_hospital_header));
    }
}
