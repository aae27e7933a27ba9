/*
 * Exercises ChoseCityActivity end to end. It waits for both province lists to load from the shop.
 * It then answers the location permission request with a refusal to reach the settings dialog, and
 * finally taps a province. The pick is checked in three places: the MainPagerRefreshEvent posted
 * on the bus after a delay, the province keys HttpRequestUtil adds to request params, and the
 * label on a freshly built ChoseCityActivity.
 */
package com.torvador.beautifulspell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torvador.beautifulspell.http.message.request.MainPagerRequest;
import com.torvador.beautifulspell.http.rxretrofit.HttpRequestUtil;
import com.torvador.beautifulspell.ui.activity.ChoseCityActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J6: province choice from area/province, stored for later requests, announced 500 ms later. */
@RunWith(RobolectricTestRunner.class)
public class ChoseCityTest {

    @Before
    public void pointAppAtShop() {
        Shop.server();
    }

    /**
     * Reads a row's city name; the holder is only non-null once that position has been bound, so
     * callers must wait for layout first.
     */
    private static String row(RecyclerView list, int position) {
        TextView name = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_cityname_choicecity_item);
        return name.getText().toString();
    }

    @Test
    public void pickedProvinceIsStoredSentAndAnnounced() {
        ChoseCityActivity screen = Robolectric.buildActivity(ChoseCityActivity.class).setup().get();
        // With no location obtained, the locating label shows its placeholder text.
        assertEquals("暂无定位", ((TextView) screen.findViewById(R.id.tvLocatingCity)).getText().toString());
        RecyclerView open = screen.findViewById(R.id.recycleViewHotProvince);
        RecyclerView other = screen.findViewById(R.id.recycleViewOtherProvince);
        // Waits for both lists' data and for the second list's row 1 to be bound, since row()
        // would throw on an unbound holder.
        Shop.waitUntil(() -> open.getAdapter().getItemCount() == 2 && other.findViewHolderForAdapterPosition(1) != null);
        assertEquals("湖南省", row(open, 1));
        assertEquals("北京市", row(other, 0));
        assertEquals(2, other.getAdapter().getItemCount());
        // The loading indicator must be hidden again once both lists have answered.
        assertFalse(Shop.loadingShown());

        // location refused for good: the dialog's 去设置 opens the app's settings page
        Fragment asker = screen.getFragmentManager().findFragmentByTag("RxPermissions");
        int denied = PackageManager.PERMISSION_DENIED;
        asker.onRequestPermissionsResult(42, new String[] {Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {denied, denied});
        // The settings dialog is shown through a posted message, so the looper has to run before
        // the dialog can be found.
        shadowOf(Looper.getMainLooper()).idle();
        TextView go = ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit_common_dialog);
        assertEquals("去设置", go.getText().toString());
        go.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        // Collects every value posted on MainPagerRefreshEvent.
        List<Boolean> heard = new ArrayList<>();
        Observer<Boolean> observer = heard::add;
        // observeForever has no lifecycle owner, so the finally block must remove the observer or
        // it would outlive the test.
        LiveEventBus.get("MainPagerRefreshEvent", Boolean.class).observeForever(observer);
        try {
            // Tapping the second open province finishes the screen at once, but the refresh event
            // is posted later.
            open.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertTrue(screen.isFinishing());
            // After 400 ms nothing has been heard; after another 100 ms (500 ms in all), exactly
            // one true has arrived.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertTrue(heard.isEmpty());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(List.of(true), heard);
        } finally {
            LiveEventBus.get("MainPagerRefreshEvent", Boolean.class).removeObserver(observer);
        }
        // The choice is stored, so any new request's params carry its id and short name.
        assertEquals("430000", HttpRequestUtil.getParamMap(new MainPagerRequest()).get("province_id"));
        assertEquals("湖南", HttpRequestUtil.getParamMap(new MainPagerRequest()).get("province_name"));

        // A new screen shows the stored name in place of the placeholder.
        ChoseCityActivity again = Robolectric.buildActivity(ChoseCityActivity.class).setup().get();
        assertEquals("湖南", ((TextView) again.findViewById(R.id.tvLocatingCity)).getText().toString());
    }
}
