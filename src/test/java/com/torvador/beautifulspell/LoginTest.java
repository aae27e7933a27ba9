/*
 * Tests WeChat sign-in and phone binding against the test shop server. The sign-in test uses
 * reflection to replace the UMShareAPI instance field with SignIn, which captures the listener the
 * screen passes to getPlatformInfo. The test then answers with a made-up WeChat profile and waits
 * for the screen to close. Session data is read back through CheckUserUtil and compared with the
 * user record on the server. The bind-phone test swaps RxJava's computation scheduler for a
 * TestScheduler to step the resend countdown, and resets the handler in finally so later tests are
 * unaffected.
 */
package com.torvador.beautifulspell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.lifecycle.Observer;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torvador.beautifulspell.event.LoginRefreshEvent;
import com.torvador.beautifulspell.ui.activity.BindPhoneActivity;
import com.torvador.beautifulspell.ui.activity.UserProtocolActivity;
import com.torvador.beautifulspell.ui.activity.WeChatLoginActivity;
import com.torvador.beautifulspell.util.CheckUserUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import shop.ShopServer;

/** J16 WeChat login and J17 bind phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Kept from setUp so the tests can read and edit users and issued verification codes on the
     * server side.
     */
    private ShopServer server;

    /** The sign-in service as the screen asks it; keeps the listener the screen hands over. */
    private static class SignIn extends UMShareAPI {
        /**
         * Set only when the screen calls getPlatformInfo; signIn reads it after the tap, so a tap
         * that never reaches that call leaves it null and the answer fails.
         */
        UMAuthListener listener;

        @Override
        public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener l) {
            listener = l;
        }
    }

    @Before
    public void setUp() {
        server = Shop.server();
    }

    /**
     * Each call consumes one queued intent, giving its class name, or null when none is left.
     */
    private static String next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Taps the WeChat row with the sign-in service answering for uid; returns once the screen closed. */
    private static void signIn(WeChatLoginActivity screen, String uid) throws Exception {
        SignIn service = new SignIn();
        // The private static field is set to the stub before the tap and back to null in finally,
        // so the stub is in place only around the tap.
        Field instance = UMShareAPI.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, service);
        // Runs pending main-looper work before the tap so the click is taken.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            screen.findViewById(R.id.ll_login_wechat_login).performClick();
        } finally {
            instance.set(null, null);
        }
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", uid);
        profile.put("iconurl", "http://x/a.png");
        profile.put("name", "小红");
        profile.put("gender", "女");
        // The answer carries uid, avatar url, nickname and gender; the nickname later shows up as
        // the server user's nickname.
        service.listener.onComplete(SHARE_MEDIA.WEIXIN, UMAuthListener.ACTION_GET_PROFILE, profile);
        // The login goes through the server asynchronously, so the helper polls until the screen
        // finishes.
        Shop.waitUntil(screen::isFinishing);
    }

    @Test
    public void wechatLoginStoresTheSessionAndOpensBindPhoneWhenNoPhone() throws Exception {
        WeChatLoginActivity screen = Robolectric.buildActivity(WeChatLoginActivity.class).setup().get();
        // The protocol link opens the user agreement; with no WeChat package installed, the login
        // row shows a dialog instead of signing in.
        screen.findViewById(R.id.tv_user_protocol_tip_wechat_login).performClick();
        assertEquals(UserProtocolActivity.class.getName(), next());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again after its debounce
        screen.findViewById(R.id.ll_login_wechat_login).performClick();
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("您尚未安装微信，请先安装", tip.getText().toString());
        assertFalse(screen.isFinishing());

        // Registering a package named com.tencent.mm makes the screen treat WeChat as installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        List<Boolean> events = new ArrayList<>();
        Observer<Boolean> observer = events::add;
        // The observer collects every value posted on the login-refresh channel during sign-in;
        // exactly one true is expected.
        LiveEventBus.get(LoginRefreshEvent.class.getSimpleName(), Boolean.class).observeForever(observer);
        signIn(screen, "j16-a");
        LiveEventBus.get(LoginRefreshEvent.class.getSimpleName(), Boolean.class).removeObserver(observer);
        String token = CheckUserUtil.getUserToken();
        assertEquals("小红", server.user(token).getString("nickname"));
        assertEquals(server.user(token).getString("user_id"), CheckUserUtil.getUserId());
        // A user without a phone is stored with phone "0", and the app then opens bind phone.
        assertEquals("0", CheckUserUtil.getUserInfo().getPhone());
        assertEquals(token, CheckUserUtil.getLoginResult().getToken());
        assertEquals(Collections.singletonList(true), events);
        assertEquals(BindPhoneActivity.class.getName(), next());

        // With a phone on the server user, a second sign-in with the same uid stores that phone
        // and starts no further screen.
        server.user(token).put("phone", "13816000016");
        signIn(Robolectric.buildActivity(WeChatLoginActivity.class).setup().get(), "j16-a");
        assertEquals("13816000016", CheckUserUtil.getUserInfo().getPhone());
        assertNull(next());
    }

    /**
     * Replaces the whole editable content, which runs the field's text watchers as typing would.
     */
    private static void type(EditText field, String text) {
        field.getText().replace(0, field.length(), text);
    }

    @Test
    public void bindPhoneSendsACodeCountsDownAndBindsWithIt() {
        String token = Shop.login("j17-a", null);
        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        EditText tel = screen.findViewById(R.id.etTelLogin);
        EditText code = screen.findViewById(R.id.etVerifyCodeLogin);
        TextView send = screen.findViewById(R.id.tvGetVerifyCode);
        TextView submit = screen.findViewById(R.id.tvSubmitLogin);
        // Ten digits are refused locally: the wrong-number toast shows and no code is recorded on
        // the server.
        type(tel, "1381700001");
        send.performClick();
        assertEquals(screen.getString(R.string.register_telephone_wrong), ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCode("1381700001"));

        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler lookup now returns the test clock, so the countdown moves
        // only when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            type(tel, "13817000017");
            send.performClick();
            Shop.waitUntil(() -> "验证码已发送至您的手机请查收".equals(ShadowToast.getTextOfLatestToast()));
            // triggerActions runs the tick due at time zero, after which the button reads 59秒; 58
            // more seconds keep it disabled and the 59th re-enables it with its original text.
            clock.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("59秒后可重新获取", send.getText().toString());
            clock.advanceTimeBy(58, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(send.isEnabled());
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(send.isEnabled());
            assertEquals("获取验证码", send.getText().toString());
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }

        String issued = server.lastCode("13817000017");
        assertFalse(submit.isEnabled());
        // The wrong code is whichever of 0000 and 1111 differs from the issued one; any typed code
        // enables submit.
        type(code, issued.equals("0000") ? "1111" : "0000");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // A rejected code shows the error toast, hides the loading dialog and keeps the screen
        // open.
        Shop.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Shop.loadingShown());
        assertFalse(screen.isFinishing());
        // The right code binds the phone on the server and updates both stored copies the app
        // reads.
        type(code, issued);
        submit.performClick();
        Shop.waitUntil(screen::isFinishing);
        assertEquals("13817000017", server.user(token).getString("phone"));
        assertEquals("13817000017", CheckUserUtil.getUserInfo().getPhone()); // what the phone gates read
        assertEquals("13817000017", CheckUserUtil.getLoginResult().getPhone()); // the chat's client info
    }
}
