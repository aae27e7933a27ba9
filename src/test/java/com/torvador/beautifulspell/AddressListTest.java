/*
 * Exercises the address list screen against the test server. It checks the empty view and the add
 * button, and a reload on "update_adress_list" after addresses are added through the server's HTTP
 * endpoint. It also covers the edit button and deleting with a confirm dialog and a
 * "delete_address" event. Finally it checks select mode, where tapping a row returns the address
 * as the activity result. Started activities are read back one at a time from the application's
 * shadow, so the queue is drained first.
 */
package com.torvador.beautifulspell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torvador.beautifulspell.http.message.bean.UserAddressBean;
import com.torvador.beautifulspell.ui.activity.AddAddressActivity;
import com.torvador.beautifulspell.ui.activity.UserAddressListActivity;
import com.torvador.beautifulspell.ui.adapter.AddressListAdapter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J14: the address list. */
@RunWith(RobolectricTestRunner.class)
public class AddressListTest {

    @Before
    public void setUp() {
        Shop.server();
    }

    /** Another client of the server adds an address for this user. */
    private static void addAddress(String token, String name) throws IOException {
        FormBody form = new FormBody.Builder().add("token", token).add("name", name).add("phone", "13814000014")
                .add("address", "1号").add("province_id", "440000").add("city_id", "440100").add("district_id", "440106").build();
        new OkHttpClient().newCall(new Request.Builder().url(Shop.server().baseUrl() + "address/add").post(form).build())
                .execute().close();
    }

    /**
     * Pops the next started intent, or returns null when none is queued.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static AddressListAdapter adapter(UserAddressListActivity list) {
        return (AddressListAdapter) ((RecyclerView) list.findViewById(R.id.recyclerview_address_list)).getAdapter();
    }

    /**
     * Idles the main looper first so the RecyclerView has laid out its rows, then clicks a view
     * inside the given row.
     */
    private static void tapRow(UserAddressListActivity list, int row, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) list.findViewById(R.id.recyclerview_address_list)).getChildAt(row).findViewById(id).performClick();
    }

    @Test
    public void listLoadsReloadsDeletesEditsAndPicks() throws IOException {
        String token = Shop.login("j14-a", null);
        // Drains every intent started so far, so later next() calls return only those started by
        // this test.
        while (next() != null) {
            // the sign-in opened bind-phone; not part of this job
        }
        UserAddressListActivity list = Robolectric.buildActivity(UserAddressListActivity.class).setup().get();
        // A single item while the data is empty is the no-address view.
        Shop.waitUntil(() -> adapter(list).getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup empty = (ViewGroup) ((RecyclerView) list.findViewById(R.id.recyclerview_address_list)).getChildAt(0);
        // The empty view's text is its child at index 1.
        assertEquals("暂无收货地址", ((TextView) empty.getChildAt(1)).getText().toString());
        list.findViewById(R.id.tv_right_toolbar).performClick();
        assertEquals(AddAddressActivity.class.getName(), next().getComponent().getClassName());

        addAddress(token, "张三");
        addAddress(token, "李四");
        // The list reloads on this event because the additions happened outside the app; the
        // payload is an empty string.
        LiveEventBus.get("update_adress_list", String.class).post("");
        Shop.waitUntil(() -> adapter(list).getData().size() == 2);
        // The first address added shows as the first row.
        assertEquals("张三", adapter(list).getItem(0).getName());
        tapRow(list, 0, R.id.tv_edit_address_item);
        // The edit button starts the add screen with the row's bean under "data", the same extra
        // that opens edit mode in AddAddressTest.
        UserAddressBean edited = (UserAddressBean) next().getSerializableExtra("data");
        assertEquals("张三", edited.getName());

        // Collects every delete_address payload. observeForever needs no lifecycle owner, so the
        // observer is removed by hand after the delete.
        List<String> deleted = new ArrayList<>();
        Observer<String> observer = deleted::add;
        LiveEventBus.get("delete_address", String.class).observeForever(observer);
        // The second row's id is kept before deletion so it can be compared with the event
        // payload.
        String second = adapter(list).getItem(1).getAddress_id();
        tapRow(list, 1, R.id.tv_delete_address_item);
        TextView ask = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_common_dialog);
        assertEquals("确认删除吗?", ask.getText().toString());
        // Confirming sends the delete; both the toast and the reload follow asynchronously, hence
        // the waits.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit_common_dialog).performClick();
        Shop.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        Shop.waitUntil(() -> adapter(list).getData().size() == 1);
        LiveEventBus.get("delete_address", String.class).removeObserver(observer);
        // Exactly one event is posted, and it carries the deleted address's id.
        assertEquals(Collections.singletonList(second), deleted);

        // With select_address set to true, a row tap picks the address instead of opening
        // anything.
        Intent select = new Intent(RuntimeEnvironment.getApplication(), UserAddressListActivity.class)
                .putExtra("select_address", true);
        UserAddressListActivity pick = Robolectric.buildActivity(UserAddressListActivity.class, select).setup().get();
        Shop.waitUntil(() -> adapter(pick).getData().size() == 1);
        tapRow(pick, 0, R.id.constrainlayout_user_address_list);
        assertTrue(pick.isFinishing());
        // Result code 2, with the bean stored under its class's simple name as the extra key.
        assertEquals(2, shadowOf(pick).getResultCode());
        UserAddressBean picked = (UserAddressBean) shadowOf(pick).getResultIntent()
                .getSerializableExtra(UserAddressBean.class.getSimpleName());
        assertEquals("张三", picked.getName());
    }
}
