/*
 * Checks the user-protocol and privacy-protocol screens and the settings screen in Robolectric. It
 * confirms that each protocol screen loads its HTML into the WebView, and that settings shows its
 * version and opens both protocol screens. It also checks that settings hides or shows the logout
 * entry depending on whether a token is saved, and that confirming logout clears the token, starts
 * WeChat login and finishes settings. The helpers read the last HTML the WebView received, pop the
 * next activity the application was asked to start, and click a view after draining the main
 * looper.
 */
package com.torvador.beautifulspell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.torvador.beautifulspell.ui.activity.PrivacyProtocolSettingActivity;
import com.torvador.beautifulspell.ui.activity.SettingActivity;
import com.torvador.beautifulspell.ui.activity.UserProtocolActivity;
import com.torvador.beautifulspell.ui.activity.WeChatLoginActivity;
import com.torvador.beautifulspell.util.CheckUserUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** J18: user protocol, privacy protocol and settings. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolSettingTest {

    @Before
    public void setUp() {
        // Points the app's base URL at the test server before any activity sends a request, and
        // turns ButterKnife's click debounce back on.
        Shop.server();
    }

    /**
     * Returns the data of the last loadDataWithBaseURL call on the webview_user_protocol view, or
     * null while nothing has been loaded, so waitUntil can poll it; both protocol screens are read
     * through this same view id.
     */
    private static String page(Activity screen) {
        ShadowWebView.LoadDataWithBaseURL load = shadowOf((WebView) screen.findViewById(R.id.webview_user_protocol))
                .getLastLoadDataWithBaseURL();
        return load == null ? null : load.data;
    }

    /**
     * Each call takes one intent off the application's queue of started activities, so calls must
     * follow the taps in the same order.
     */
    private static String next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private static void tap(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's debounce lets the next click through
        screen.findViewById(id).performClick();
    }

    @Test
    public void protocolsShowTheirImagesAndSettingsOpenThemAndLogOut() {
        UserProtocolActivity user = Robolectric.buildActivity(UserProtocolActivity.class).setup().get();
        // The user-protocol page arrives only after the server answers, so the test polls until
        // the WebView has data.
        Shop.waitUntil(() -> page(user) != null);
        assertTrue(page(user).contains("img/agreement_2.png"));
        assertFalse(page(user).contains("agreement_1"));
        PrivacyProtocolSettingActivity privacy = Robolectric.buildActivity(PrivacyProtocolSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Splitting on "<img " gives one more piece than there are tags, so 10 pieces means nine
        // images; for example "a<img x><img y>" splits into three.
        assertEquals(10, page(privacy).split("<img ").length);

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("v1.0.0", ((TextView) setting.findViewById(R.id.tv_version_setting)).getText().toString());
        // No token has been saved yet, so the logout entry is expected to be hidden.
        assertEquals(View.GONE, setting.findViewById(R.id.tv_user_logout_setting).getVisibility());
        tap(setting, R.id.tv_user_agreement_setting);
        assertEquals(UserProtocolActivity.class.getName(), next());
        tap(setting, R.id.tv_privacy_protocol_setting);
        assertEquals(PrivacyProtocolSettingActivity.class.getName(), next());

        // The token is saved before a new SettingActivity is built, because the logout entry's
        // visibility is checked on a freshly set-up screen.
        CheckUserUtil.saveUserToken("j18-token");
        SettingActivity loggedIn = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, loggedIn.findViewById(R.id.tv_user_logout_setting).getVisibility());
        tap(loggedIn, R.id.tv_user_logout_setting);
        // The latest dialog is the confirmation that the logout tap opened.
        TextView ask = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_common_dialog);
        assertEquals("确认退出登录?", ask.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit_common_dialog).performClick();
        // Runs the work posted by the confirm click before the token and the next activity are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", CheckUserUtil.getUserToken());
        assertEquals(WeChatLoginActivity.class.getName(), next());
        assertTrue(loggedIn.isFinishing());
    }
}
