/*
 * Tests the rules every network call passes through. ExceptionEngine maps failures to codes and
 * messages with one toast each, and ErrorTransformer checks the response code. RxRestClient sends
 * a form body with the app's headers, and HttpRequestUtil builds the parameter maps. A second
 * local HttpServer, started once per JVM and shared through static fields, answers with a fixed
 * code "0" envelope and records the headers and body of the last request. Toasts are counted by
 * their text rather than in total, because the analytics SDK shows toasts of its own.
 */
package com.torvador.beautifulspell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonParseException;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.torvador.beautifulspell.http.exception.ExceptionEngine;
import com.torvador.beautifulspell.http.exception.ResponeException;
import com.torvador.beautifulspell.http.exception.ServerException;
import com.torvador.beautifulspell.http.message.WiResponse;
import com.torvador.beautifulspell.http.message.request.AddAddressRequest;
import com.torvador.beautifulspell.http.message.request.MainPagerRequest;
import com.torvador.beautifulspell.http.rxretrofit.BaseObserver;
import com.torvador.beautifulspell.http.rxretrofit.HttpRequestUtil;
import com.torvador.beautifulspell.http.rxretrofit.RxRestClient;
import com.torvador.beautifulspell.http.transformer.ErrorTransformer;
import com.torvador.beautifulspell.util.CheckUserUtil;
import com.torvador.beautifulspell.util.SPUtils;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.WeakHashMap;
import javax.net.ssl.SSLHandshakeException;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/** Rules under every request: error mapping and its toast, the envelope check, the client, params and headers. */
@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {
    /**
     * Null until the echo server is up; the null check under the class lock means the server
     * starts only once across all tests.
     */
    private static String echoUrl;
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile; send()
     * resets it to null so it can detect the next request.
     */
    private static volatile Headers seenHeaders;
    private static volatile String seenBody;

    @Before
    public void servers() throws Exception {
        Shop.server();
        synchronized (HttpRulesTest.class) {
            if (echoUrl == null) { // test-only endpoint that records what the app sent
                // Port 0 lets the OS pick a free port, which is read back below to build the URL.
                HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                echo.createContext("/", ex -> {
                    seenHeaders = ex.getRequestHeaders();
                    seenBody = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    // Every request gets the same envelope with code "0", so the observer in
                    // send() sees no error.
                    byte[] answer = "{\"code\":\"0\",\"msg\":\"ok\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
                    ex.sendResponseHeaders(200, answer.length);
                    try (OutputStream out = ex.getResponseBody()) {
                        out.write(answer);
                    }
                });
                echo.start();
                echoUrl = "http://127.0.0.1:" + echo.getAddress().getPort() + "/echo";
            }
        }
    }

    @Test
    public void exceptionEngineMapsEachFailureAndToastsOnce() {
        // For each failure, mapped() checks the code, the message, that the original is kept as
        // the cause, and exactly one new toast with that message.
        mapped(new ConnectException(), "1003", "服务器开小差了,请重试");
        WiResponse<Object> answer = response("1002", "商品不存在或已下架");
        // A ServerException keeps its response object, which is carried into the mapped exception
        // as the same instance.
        assertSame(answer, mapped(new ServerException("1002", "商品不存在或已下架", answer), "1002", "商品不存在或已下架").wiResponse);
        mapped(new JsonParseException("x"), "1001", "解析错误");
        mapped(new JSONException("x"), "1001", "解析错误");
        mapped(new UnknownHostException(), "1000", "当前网络不可用，请检查你的网络设置");
        mapped(new SSLHandshakeException("x"), "1005", "证书验证失败");
        ResponeException unknown = mapped(new IllegalStateException(), "1000", "服务器未知错误");
        // An already-mapped exception comes back as the same instance without a second toast, so
        // the count for that message stays at one.
        assertSame(unknown, ExceptionEngine.handleException(unknown));
        assertEquals(1, shown("服务器未知错误"));
    }

    @Test
    public void oneFailedRequestShowsOneToast() {
        // A one-element array lets the anonymous observer hand the error back to the test thread.
        Throwable[] failure = new Throwable[1];
        RxRestClient.builder().url("no/such/path").build().post().subscribe(new BaseObserver<WiResponse<Object>>(false) {
            @Override
            public void onError(Throwable e) {
                // Calling super keeps the app's own error handling, including the toast counted
                // below.
                super.onError(e);
                failure[0] = e;
            }
        });
        Shop.waitUntil(() -> failure[0] != null);
        assertEquals("1003", ((ResponeException) failure[0]).code); // HTTP 404
        assertEquals(1, shown("服务器开小差了,请重试"));
    }

    @Test
    public void errorTransformerPassesCodeZeroAndTurnsOtherCodesIntoTheServersMessage() {
        WiResponse<Object> ok = response("0", "ok");
        // Code "0" passes through unchanged and shows no toast.
        Observable.just(ok).compose(ErrorTransformer.getInstance()).test().assertValue(ok);
        assertEquals(0, shown("ok"));
        WiResponse<Object> refused = response("1001", "请先登录");
        // Any other code becomes an error that carries the server's code, msg and the response
        // itself, and shows msg once.
        TestObserver<WiResponse<Object>> failed = Observable.just(refused).compose(ErrorTransformer.getInstance()).test();
        ResponeException e = (ResponeException) failed.errors().get(0);
        assertEquals("1001", e.code);
        assertEquals("请先登录", e.message);
        assertSame(refused, e.wiResponse);
        assertEquals(1, shown("请先登录"));
    }

    @Test
    public void clientSendsParamsAsAFormWithTheAppHeadersAndRefusesParamsBesideABody() {
        // Literal string keys are interned, so these weak-map entries are not cleared by garbage
        // collection during the test.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("goods_id", "101");
        params.put("name", "水光 针");
        try {
            // Params together with a json body must throw as soon as post() is called, before any
            // request is sent.
            RxRestClient.builder().url(echoUrl).params(params).json(new MainPagerRequest()).build().post();
            fail("a body with params must throw");
        } catch (RuntimeException e) {
            assertEquals("params must be null!", e.getMessage());
        }
        send(params);
        assertEquals("application/x-www-form-urlencoded", seenHeaders.getFirst("Content-Type"));
        // Compared as a set because the map's iteration order is not fixed; the value is UTF-8
        // percent-encoded, with the space as %20.
        assertEquals(new HashSet<>(Arrays.asList("goods_id=101", "name=%E6%B0%B4%E5%85%89%20%E9%92%88")),
                new HashSet<>(Arrays.asList(seenBody.split("&"))));
        // Without a saved token no Authorization header is sent; after saveUserToken, the next
        // request carries the token as a Bearer value.
        assertNull(seenHeaders.getFirst("Authorization"));
        assertEquals("1", seenHeaders.getFirst("appSystem"));
        assertEquals("XMLHttpRequest", seenHeaders.getFirst("X-Requested-With"));
        assertEquals("v1.0.0", seenHeaders.getFirst("appVersion"));
        CheckUserUtil.saveUserToken("tok-rules");
        send(params);
        assertEquals("Bearer tok-rules", seenHeaders.getFirst("Authorization"));
    }

    @Test
    public void paramMapsReadGettersDropEmptiesAndAddTheCommonKeys() {
        CheckUserUtil.saveUserToken("tok-map");
        // Values stored through SPUtils are merged into param maps as common keys.
        SPUtils.setParam("province_id", "19");
        SPUtils.setParam("lng", "113.3245");
        MainPagerRequest page = new MainPagerRequest();
        // Getters are read into the map: page 2 and the unset sort_id appear as the strings "2"
        // and "0", while the empty keyword is dropped.
        page.setPage(2);
        page.setKeyword("");
        Map<String, Object> sent = HttpRequestUtil.getParamMap(page);
        assertEquals("2", sent.get("page"));
        assertEquals("0", sent.get("sort_id"));
        assertFalse(sent.containsKey("keyword"));
        assertEquals("tok-map", sent.get("token"));
        assertEquals("2", sent.get("client"));
        assertEquals("1.0.0", sent.get("v"));
        assertEquals("113.3245", sent.get("lng"));
        // A common key with no stored value is still sent, as an empty string, unlike an empty
        // request field.
        assertEquals("", sent.get("lat"));

        AddAddressRequest address = new AddAddressRequest();
        address.setProvince_id("44");
        address.setName("李娜");
        // getParamMap lets the stored province_id 19 win over the request's own 44, while
        // getOtherParamMap keeps 44, leaves out unset fields and location keys, and still adds the
        // token.
        assertEquals("19", HttpRequestUtil.getParamMap(address).get("province_id"));
        Map<String, Object> other = HttpRequestUtil.getOtherParamMap(address);
        assertEquals("44", other.get("province_id"));
        assertEquals("李娜", other.get("name"));
        assertFalse(other.containsKey("address_id") || other.containsKey("lng"));
        assertEquals("tok-map", other.get("token"));
    }

    private static void send(WeakHashMap<String, Object> params) {
        // Cleared first so the wait below ends only once this request has reached the echo server.
        seenHeaders = null;
        RxRestClient.builder().url(echoUrl).params(params).build().post().subscribe(new BaseObserver<WiResponse<Object>>(false) {
        });
        Shop.waitUntil(() -> seenHeaders != null);
    }

    private static ResponeException mapped(Throwable failure, String code, String message) {
        // Counting before and after means toasts shown earlier do not disturb the check for
        // exactly one new toast.
        long toasts = shown(message);
        ResponeException e = ExceptionEngine.handleException(failure);
        assertEquals(code, e.code);
        assertEquals(message, e.message);
        assertSame(failure, e.getCause());
        assertEquals(toasts + 1, shown(message));
        return e;
    }

    /** Toasts shown with this text (the analytics SDK adds toasts of its own at any time). */
    static long shown(String text) {
        // Robolectric keeps every toast shown in the test; the text is read from a field of each
        // toast's shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .filter(t -> text.equals(ReflectionHelpers.getField(Shadow.extract(t), "text"))).count();
    }

    /**
     * Builds an envelope with only code and msg set; data stays unset.
     */
    private static WiResponse<Object> response(String code, String msg) {
        WiResponse<Object> r = new WiResponse<>();
        r.setCode(code);
        r.setMsg(msg);
        return r;
    }
}
