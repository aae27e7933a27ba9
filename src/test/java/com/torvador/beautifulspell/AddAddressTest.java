/*
 * Drives the add-address screen through Robolectric. The save-time checks come first, in the order
 * name, phone, area and detail, each reported by a toast. The area picker dialog is then walked
 * across its three levels, including a step back to the province tab. A save then reloads the
 * address list that is already open. Last, the saved address is edited: a 10-digit phone is
 * refused and a corrected one updates the same row. The helpers type into fields by id, tap save
 * and read the newest toast, and wait for a picker list to load.
 */
package com.torvador.beautifulspell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.torvador.beautifulspell.http.message.bean.UserAddressBean;
import com.torvador.beautifulspell.ui.activity.AddAddressActivity;
import com.torvador.beautifulspell.ui.activity.UserAddressListActivity;
import com.torvador.beautifulspell.ui.adapter.AddressListAdapter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J15: add and edit an address, with the area picker. */
@RunWith(RobolectricTestRunner.class)
public class AddAddressTest {

    /**
     * Runs before each test, ahead of any screen built in it.
     */
    @Before
    public void setUp() {
        Shop.server();
    }

    /**
     * Replaces the whole text inside the field's own Editable rather than calling setText.
     */
    private static void type(AddAddressActivity screen, int id, String text) {
        EditText field = screen.findViewById(id);
        field.getText().replace(0, field.length(), text);
    }

    /**
     * Save is the toolbar's right text; the latest toast is how each failed field check reports
     * itself.
     */
    private static String saveAndToast(AddAddressActivity screen) {
        screen.findViewById(R.id.tv_right_toolbar).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the row and waits for the next level's list, whose first entry is {@code first}. */
    private static void pick(ListView items, int row, String first) {
        // performItemClick needs a row view, and getView builds one from the adapter without
        // relying on the list's laid-out children. The id passed is the row index.
        items.performItemClick(items.getAdapter().getView(row, null, items), row, row);
        // Waiting on the first entry and not just the count tells the new level's list from the
        // old one. The picker empties its list on each pick, and the next level fills it later.
        Shop.waitUntil(() -> items.getCount() > 0 && first.equals(items.getItemAtPosition(0)));
    }

    @Test
    public void checksPicksTheAreaSavesAndUpdatesAndTheListReloads() {
        Shop.login("j15-a", null);
        UserAddressListActivity list = Robolectric.buildActivity(UserAddressListActivity.class).setup().get();
        AddressListAdapter rows = (AddressListAdapter) ((RecyclerView) list.findViewById(R.id.recyclerview_address_list)).getAdapter();
        // The list screen stays open so that the later save can be seen reloading it.
        Shop.waitUntil(() -> rows.getItemCount() == 1); // the no-address view
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        // Saving with nothing filled in stops at the first missing field; each type() call then
        // moves the check on to the next field.
        assertEquals("请输入收货人", saveAndToast(add));
        type(add, R.id.et_address_add_name, "李四");
        assertEquals("请输入手机号", saveAndToast(add));
        type(add, R.id.et_address_add_phone, "13815000015");
        assertEquals("请选择所在地区", saveAndToast(add));

        // The picker is found among all dialogs shown so far by its root view id; the loop keeps
        // the last match.
        add.findViewById(R.id.ll_select_city).performClick();
        Dialog picker = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            picker = shown.findViewById(R.id.address_areas_select_dialog) != null ? shown : picker;
        }
        ListView items = picker.findViewById(R.id.lv_address_selector);
        // The province list must hold four entries, starting with 广东省, before any row is picked.
        Shop.waitUntil(() -> items.getCount() == 4 && "广东省".equals(items.getItemAtPosition(0)));
        pick(items, 0, "广州市");
        // Tapping the province tab goes back a level: the selector empties its list and hides the
        // city tab, and the province list is loaded again.
        picker.findViewById(R.id.tv_province_address_selector).performClick();
        Shop.waitUntil(() -> items.getCount() == 4);
        assertEquals(View.GONE, picker.findViewById(R.id.tv_city_address_selector).getVisibility());
        // Province row 1 leads to cities starting with 长沙市, and city row 0 leads to districts
        // starting with 芙蓉区.
        pick(items, 1, "长沙市");
        pick(items, 0, "芙蓉区");
        // The district row is tapped directly because a last-level pick loads no further list.
        // Idling the main looper lets the dialog close and the label be set.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.isShowing());
        // The label joins the province, city and district names with no separator.
        assertEquals("湖南省长沙市岳麓区", ((TextView) add.findViewById(R.id.tv_address_add_pca)).getText().toString());

        assertEquals("请输入详细地址", saveAndToast(add));
        type(add, R.id.et_address_add_detail, "麓山路1号");
        CheckBox byDefault = add.findViewById(R.id.checkbox_default);
        // The default row toggles the checkbox, so two taps leave it unchecked and the address is
        // saved as not default.
        add.findViewById(R.id.ll_address_add_default).performClick();
        assertTrue(byDefault.isChecked());
        add.findViewById(R.id.ll_address_add_default).performClick();
        assertFalse(byDefault.isChecked());
        add.findViewById(R.id.tv_right_toolbar).performClick();
        // The screen finishes on success, and the list screen opened earlier then reloads to one
        // row.
        Shop.waitUntil(add::isFinishing);
        assertEquals("添加地址成功", ShadowToast.getTextOfLatestToast());
        Shop.waitUntil(() -> rows.getData().size() == 1);
        UserAddressBean saved = rows.getItem(0);
        assertEquals("李四", saved.getName());
        // The saved district id comes from the picked district, not from its shown name.
        assertEquals("430104", saved.getDistrict_id());

        // Passing the saved bean as the "data" extra opens the same screen in edit mode, filled
        // from that bean.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class).putExtra("data", saved);
        AddAddressActivity update = Robolectric.buildActivity(AddAddressActivity.class, edit).setup().get();
        assertEquals("修改收货地址", ((TextView) update.findViewById(R.id.tv_title_toolbar)).getText().toString());
        assertEquals("湖南省长沙市岳麓区", ((TextView) update.findViewById(R.id.tv_address_add_pca)).getText().toString());
        type(update, R.id.et_address_add_phone, "1381500001"); // refused by the server: 10 digits
        update.findViewById(R.id.tv_right_toolbar).performClick();
        // The refusal arrives as a toast after the request. loadingShown being false shows the
        // loading dialog was dismissed after the failure.
        Shop.waitUntil(() -> "请输入正确的11位手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Shop.loadingShown());
        type(update, R.id.et_address_add_phone, "13815000015");
        type(update, R.id.et_address_add_name, "王五");
        // The row count stays one after the update: the edited row is replaced, not added.
        update.findViewById(R.id.tv_right_toolbar).performClick();
        Shop.waitUntil(update::isFinishing);
        assertEquals("修改地址成功", ShadowToast.getTextOfLatestToast());
        Shop.waitUntil(() -> "王五".equals(rows.getItem(0).getName()));
        assertEquals(1, rows.getData().size());
    }
}
