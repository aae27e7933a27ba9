package com.torvador.beautifulspell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.torvador.beautifulspell.html5.WiWebView;
import com.torvador.beautifulspell.ui.activity.BaseActiveWebActivity;
import com.torvador.beautifulspell.ui.activity.StoreItemDetailActivity;
import com.torvador.beautifulspell.util.CheckUserUtil;
import java.lang.reflect.Proxy;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowJsPromptResult;
import org.robolectric.shadows.ShadowWebView;

/**
 * J20: the web page. Robolectric's WebView runs no page, so the test plays the WebView's part: it
 * calls the app's own WebViewClient, WebChromeClient and JS bridge the way the WebView would.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Before
    public void pointAppAtShop() {
        Shop.server();
    }

    @Test
    public void pageLoadsThroughSonicShowsTitleProgressAnswersScriptAndGoesBack() {
        String page = Shop.server().baseUrl() + "web/activity.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActiveWebActivity.class)
                .putExtra("web_url", page);
        BaseActiveWebActivity web = Robolectric.buildActivity(BaseActiveWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WiWebView view = web.findViewById(R.id.webview_baseweb);
        ShadowWebView shadow = shadowOf(view);
        SwipeRefreshLayout refresh = web.findViewById(R.id.refresh_base_web);
        ProgressBar bar = web.findViewById(R.id.progress_baseweb);
        // the Sonic session had the app's session client load the page
        assertEquals(page, shadow.getLastLoadedUrl());
        assertTrue(refresh.isRefreshing());

        WebViewClient client = shadow.getWebViewClient();
        WebChromeClient chrome = shadow.getWebChromeClient();
        client.onPageStarted(view, page, null);
        shadow.pushEntryToHistory(page);
        chrome.onProgressChanged(view, 40);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, view.getVisibility());
        chrome.onReceivedTitle(view, "夏日焕肤季");
        chrome.onProgressChanged(view, 100);
        client.onPageFinished(view, page);
        assertEquals("夏日焕肤季", ((TextView) web.findViewById(R.id.tv_title_toolbar)).getText().toString());
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse(refresh.isRefreshing());

        // the page asks for the user info (operation 1, data type 1) and gets it, escaped, in its callback
        CheckUserUtil.saveUserInfo("{\"nickname\":\"Li'Na\",\"phone\":\"0\"}");
        view.getWebJsController().jsGetData("1", "1", "{}", "onUser");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onUser('{\"nickname\":\"Li\\'Na\",\"phone\":\"0\"}')", shadow.getLastLoadedUrl());
        view.getWebJsController().jsGetData("3", "1", "{}", "onJump");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:onUser("));

        // a myp: link opens its screen instead of loading in the page
        String link = "myp://goods_detail?goods_id=101";
        assertTrue(client.shouldOverrideUrlLoading(view, link));
        Intent started = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(link), started.getData());
        assertEquals(StoreItemDetailActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(started, 0).activityInfo.name);

        // a prompt closed by a touch outside still answers the page's prompt()
        JsPromptResult answer = ShadowJsPromptResult.newInstance();
        assertTrue(chrome.onJsPrompt(view, page, "口令", "", answer));
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(answer).wasCancelled());

        // a second page: back returns to the first, a second back closes the screen
        shadow.pushEntryToHistory(page + "#rules");
        web.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());

        // once the view is released, a late load error or a tapped link leaves it alone
        view.release();
        client.onReceivedError(view, -2, "net::ERR_FAILED", page);
        assertFalse(client.shouldOverrideUrlLoading(view, (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(page))));
    }
}
