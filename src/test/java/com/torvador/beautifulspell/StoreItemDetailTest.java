/*
 * Robolectric tests of the goods detail screen run against the Shop test server, which is set up
 * before each test. Helpers open the activity and wait for its loading view to go, read several
 * TextViews as one "|"-joined string, and tap views with an idle step before and after so the
 * started intent can be read. The first test walks one session from guest to member: a deep-linked
 * project, member-only goods as a guest, a login without a phone, a member's order, and the share
 * sheet with a refused storage permission. The second test checks BitmapTools' centre crop and
 * JPEG compression on real pixels.
 */
package com.torvador.beautifulspell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.torvador.beautifulspell.http.message.result.StoreItemDetailResult;
import com.torvador.beautifulspell.ui.activity.HospitalDetailActivity;
import com.torvador.beautifulspell.ui.activity.StoreItemDetailActivity;
import com.torvador.beautifulspell.ui.activity.StoreItemOrderConfirmActivity;
import com.torvador.beautifulspell.util.BitmapTools;
import java.io.File;
import java.util.Random;
import java.util.function.IntSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J8: goods detail, its fields by goods kind and membership, the buy/share gates and hospital links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h360dp") // a short screen: the detail block can be scrolled to the top
public class StoreItemDetailTest {

    /**
     * Runs before every test; the member part of the first test calls Shop.server() again to set a
     * flag on a user.
     */
    @Before
    public void pointAppAtShop() {
        Shop.server();
    }

    private static StoreItemDetailActivity open(Intent intent) {
        StoreItemDetailActivity screen = Robolectric.buildActivity(StoreItemDetailActivity.class, intent).setup().get();
        // The assertions that follow read filled views at once, so open must not return until
        // layout_loading_base is GONE; setup() before it has already taken the activity through
        // create, start and resume.
        Shop.waitUntil(() -> screen.findViewById(R.id.layout_loading_base).getVisibility() == View.GONE);
        return screen;
    }

    private static StoreItemDetailActivity open(int goodsId) {
        return open(new Intent(RuntimeEnvironment.getApplication(), StoreItemDetailActivity.class).putExtra("goods_id", goodsId));
    }

    /** The texts of these views, joined by "|". */
    private static String texts(Activity screen, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            // The bar is added only once something is already in the builder, so ids A, B, C give
            // "a|b|c" with no leading or trailing bar; a view that is not a TextView throws
            // ClassCastException here.
            out.append(out.length() > 0 ? "|" : "").append(((TextView) screen.findViewById(id)).getText());
        }
        return out.toString();
    }

    private static int shown(Activity screen, int id) {
        // Gives the raw constant (View.VISIBLE, INVISIBLE or GONE), compared in the tests against
        // those values.
        return screen.findViewById(id).getVisibility();
    }

    /** Clicks a ButterKnife-bound view (idling first lets ButterKnife take clicks again); the started intent or null. */
    private static Intent tap(Activity screen, int id) {
        Shop.waitUntil(() -> true);
        screen.findViewById(id).performClick();
        Shop.waitUntil(() -> true);
        // getNextStartedActivity takes the next intent off Robolectric's queue of started
        // activities and gives null when the click started nothing, as the member-only buy below
        // expects.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String opens(Activity screen, int id) {
        // Short class names are relative to the app package, hence expectations such as
        // ".ui.activity.HospitalListActivity"; the tap has to start an activity, since a null
        // intent would throw here.
        return tap(screen, id).getComponent().getShortClassName();
    }

    private static void choose(int id, String toast) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // Clicks an option in the newest dialog, then blocks in Shop.waitUntil until the newest
        // toast has exactly the expected text; there is no assert, the wait itself is the check.
        Shop.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void detailShowsTheGoodsAndGatesBuyShareAndHospitals() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("myp://goods_detail?goods_id=101"));
        assertEquals(StoreItemDetailActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        StoreItemDetailActivity project = open(link); // a project paid by deposit, seen by a guest
        // Expected in the order of the ids: title, price, deposit, booked count, member prompt,
        // cashback amount and hospital name.
        assertEquals("光子嫩肤 全脸单次体验|1280.00|99.00|1326人已预约|开通会员下单或分享预计可返 ¥|38.00|广州悦颜医疗美容门诊部",
                texts(project, R.id.tvDescribeStoreItemDetail, R.id.tvPriceStoreItemDetail, R.id.tvAppointPriceStoreItemDetail,
                        R.id.tvAppointNumStoreItemDetail, R.id.tv_vip_text, R.id.tvBackPriceStoreItemDetail, R.id.tvHospitalNameStoreItemDetail));
        // The sale tags and the doctors are shown through RecyclerView adapters: three tags and
        // two doctors for goods 101.
        assertEquals(3, ((RecyclerView) project.findViewById(R.id.recycleViewSaleTagStoreItemDetail)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) project.findViewById(R.id.recyclerViewDoctorsStoreItemDetail)).getAdapter().getItemCount());
        // The rich detail text has its own progress view, still showing after the page loading
        // view is gone, so this second wait comes before its spans are read.
        Shop.waitUntil(() -> shown(project, R.id.progressContentStoreItemDetail) == View.GONE);
        Spanned details = (Spanned) ((TextView) project.findViewById(R.id.tvContentStoreItemDetail)).getText();
        // Two ImageSpans in the details text show that its images were turned into spans inside
        // the TextView.
        assertEquals(2, details.getSpans(0, details.length(), ImageSpan.class).length);

        // The deposit tip dialog is opened and closed with its tv_appoint_money_tip_iknow button
        // before the hospital links are tried.
        project.findViewById(R.id.tvAppointReckonStoreItemDetail).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_appoint_money_tip_iknow).performClick();
        Intent hospital = tap(project, R.id.tvCheckHospitalDetailStoreItemDetail);
        // The hospital id travels as a String extra, hence "1" rather than an int.
        assertEquals(HospitalDetailActivity.class.getName() + " 1", hospital.getComponent().getClassName() + " " + hospital.getStringExtra("hospital_id"));
        assertEquals(".ui.activity.HospitalListActivity", opens(project, R.id.tvCheckOtherHospitalStoreItemDetail));
        // Only the scheme of the address row's intent is checked: it must be a geo: URI.
        assertEquals("geo", tap(project, R.id.llHospitalAddressStoreItemDetail).getData().getScheme());
        // A guest pressing buy is sent to WeChatLoginActivity before any order.
        assertEquals(".ui.activity.WeChatLoginActivity", opens(project, R.id.tvBuyNowStoreItemDetail));

        View scroller = project.findViewById(R.id.scrollViewStoreItemDetail);
        // The title bar's background must stay a ColorDrawable for this cast to work.
        IntSupplier titleBar = () -> ((ColorDrawable) project.findViewById(R.id.rlStoreItemDetailTitle).getBackground()).getColor();
        // With the detail block scrolled to the top the bar is opaque white and the detail marker
        // shows; back at 0 the bar's alpha is 0 and the goods marker shows.
        scroller.scrollTo(0, project.findViewById(R.id.viewDetailStoreItemDetail).getTop());
        assertEquals(Color.WHITE, titleBar.getAsInt());
        assertEquals(View.VISIBLE, shown(project, R.id.viewTopDetailStoreItemDetail));
        scroller.scrollTo(0, 0);
        assertEquals(0, Color.alpha(titleBar.getAsInt()));
        assertEquals(View.VISIBLE, shown(project, R.id.viewTopGoodsStoreItemDetail));

        // Goods 203 is member-only: as a guest it shows the VIP badge, a sales count and a prompt
        // to join, and buy starts nothing but opens a common dialog with the not-a-member message.
        StoreItemDetailActivity memberGoods = open(203);
        assertEquals(View.VISIBLE, shown(memberGoods, R.id.imgVipStatusStoreDetail));
        assertEquals("销量：3302|您还未开通会员，开通会员立享此价", texts(memberGoods, R.id.tvAppointNumStoreItemDetail, R.id.tv_vip_text));
        assertNull(tap(memberGoods, R.id.tvBuyNowStoreItemDetail));
        assertEquals("您还未开通会员,暂时无法购买",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_common_dialog)).getText().toString());

        // A login with a null phone makes buy on a newly opened 101 go to BindPhoneActivity
        // instead of an order.
        Shop.login("j8-nophone", null);
        assertEquals(".ui.activity.BindPhoneActivity", opens(open(101), R.id.tvBuyNowStoreItemDetail));

        // vip is set to 1 on the server's user for this login, and only then is goods 203 opened
        // again as a new screen.
        Shop.server().user(Shop.login("j8-member", "13800000081")).put("vip", 1);
        StoreItemDetailActivity member = open(203);
        // For a member the prompt turns to inviting friends, the amount shown is 15.00 and the
        // open-VIP button reads 去分享.
        assertEquals("邀请好友开通会员也享此福利还赚 ¥|15.00|去分享",
                texts(member, R.id.tv_vip_text, R.id.tvBackPriceStoreItemDetail, R.id.tvOpenVipStoreItemDetail));
        Intent order = tap(member, R.id.tvBuyNowStoreItemDetail);
        assertEquals(StoreItemOrderConfirmActivity.class.getName(), order.getComponent().getClassName());
        // The confirm screen receives the whole StoreItemDetailResult as a Serializable extra, and
        // its goods_id must still be 203.
        assertEquals(203, ((StoreItemDetailResult) order.getSerializableExtra("StoreItemDetailResult")).getGoods_id());

        tap(member, R.id.imgShareStoreItemDetail); // poster, then the share sheet
        // The sheet comes only after the poster, so the test waits until llWeChatCicleWechatShare
        // exists in the newest dialog.
        Shop.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.llWeChatCicleWechatShare) != null);
        // With no WeChat under Robolectric, the circle option must end in the 分享失败 toast and the
        // friend option in the not-installed toast.
        choose(R.id.llWeChatCicleWechatShare, "分享失败");
        choose(R.id.llWeChatWechatShare, "您的设备未安装微信");
        ShadowDialog.getLatestDialog().findViewById(R.id.llSavePhotoWechatShare).performClick();
        Shop.waitUntil(() -> true); // the album permission is refused for good: 去设置 opens the app's settings
        // The denial is handed straight to the fragment tagged RxPermissions, the way the system
        // would answer its request.
        member.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        Shop.waitUntil(() -> true);
        // Submitting the common dialog shown after the refusal must start the app details settings
        // screen, checked by its action.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit_common_dialog).performClick();
        Shop.waitUntil(() -> true);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(member).getNextStartedActivity().getAction());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels and JPEG sizes
    public void shareImagesAreCroppedAtTheCentreAndCompressed() throws Exception {
        // Row r covers indexes 10r to 10r+9, so indexes below 100 are rows 0-9 (red), below 300
        // rows 10-29 (green), the rest rows 30-39 (blue).
        int[] bands = new int[10 * 40]; // 10x40: red top, green middle, blue bottom
        for (int i = 0; i < bands.length; i++) {
            bands[i] = i < 100 ? Color.RED : i < 300 ? Color.GREEN : Color.BLUE;
        }
        Bitmap origin = Bitmap.createBitmap(bands, 10, 40, Bitmap.Config.ARGB_8888);
        // Asking for the bitmap's own size must leave the original usable, so it is checked not to
        // be recycled.
        BitmapTools.generateBitmap(origin, 10, 40);
        assertFalse(origin.isRecycled());
        // A centre crop of 10x40 to the 2:3 shape of 20x30 keeps a 10x15 window at rows 12.5 to
        // 27.5, all green, so the top-middle pixel of the result is green; stretching the whole
        // image would put red there.
        assertEquals(Color.GREEN, BitmapTools.generateBitmap(origin, 20, 30).getPixel(10, 0));

        // Random(1) fixes the seed, so the 600x600 noise, which JPEG cannot shrink much, is the
        // same on every run.
        Bitmap noise = Bitmap.createBitmap(new Random(1).ints(600 * 600).toArray(), 600, 600, Bitmap.Config.ARGB_8888);
        File thumb = new File(RuntimeEnvironment.getApplication().getCacheDir(), "thumb.jpg");
        // The last argument, 1, is the size the assertion below compares the file with in KiB.
        BitmapTools.compressAndGenImage(new BitmapDrawable(null, noise), thumb.getPath(), 1);
        assertTrue(thumb.length() / 1024 > 1); // over the limit even at quality 0, and written
    }
}
