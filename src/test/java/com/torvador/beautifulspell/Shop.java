package com.torvador.beautifulspell;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.torvador.beautifulspell.constants.HttpConstans;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;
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
        return server;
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
