package com.torvador.beautifulspell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import butterknife.internal.DebouncingOnClickListener;
import com.torvador.beautifulspell.constants.HttpConstans;
import com.torvador.beautifulspell.ui.activity.WeChatLoginActivity;
import com.torvador.beautifulspell.util.CheckUserUtil;
import com.torvador.beautifulspell.widget.LoadingDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import shop.ShopServer;

/** Test support: the stand-in shop server, started once per test JVM, and a bounded wait for the app's answers. */
public final class Shop {
    /** OkHttp's request log (the app's logging interceptor) would bury the test output. */
    private static final Logger HTTP_LOG = Logger.getLogger("okhttp3.OkHttpClient");
    private static ShopServer server;

    private Shop() {
    }

    /** Starts the server on a free port once and points the app at it; call before the first request. */
    public static synchronized ShopServer server() {
        if (server == null) {
            HTTP_LOG.setLevel(Level.WARNING);
            server = ShopServer.start(0);
        }
        HttpConstans.INSTANCE.setBASEURL(server.baseUrl());
        try { // ButterKnife re-arms its click debounce by a message that an ended test may have left unrun
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /**
     * Signs in as the WeChat user {@code uid} the way WeChatLoginActivity does once the sign-in
     * service answers: its own UMAuthListener gets the profile, and the app sends app/wxlogin. With
     * {@code phone} the server user gets that phone bound first (a second sign-in reports it).
     *
     * @return the token the app stored
     */
    public static String login(String uid, String phone) {
        String token = signIn(uid);
        if (phone != null) {
            server.user(token).put("phone", phone);
            token = signIn(uid);
        }
        return token;
    }

    private static String signIn(String uid) {
        WeChatLoginActivity screen = Robolectric.buildActivity(WeChatLoginActivity.class).setup().get();
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", uid);
        profile.put("iconurl", server.baseUrl() + "img/avatar.png");
        profile.put("name", "用户" + uid);
        profile.put("gender", "女");
        try {
            Field listener = WeChatLoginActivity.class.getDeclaredField("umAuthListener");
            listener.setAccessible(true);
            ((UMAuthListener) listener.get(screen)).onComplete(SHARE_MEDIA.WEIXIN, 2, profile);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitUntil(screen::isFinishing);
        return CheckUserUtil.getUserToken();
    }

    /** Whether the requests' "加载中..." box is up. */
    public static boolean loadingShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadingDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Idles the main looper until {@code done} holds; fails after about ten seconds. */
    public static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the app's request did not come back in time");
    }
}
