/*
 * Drives the feedback, after-sale, about-us and follow-account screens under Robolectric, with the
 * app talking to the test shop server set up before each test. Each screen is built through start
 * with one int extra. Its texts are read through text, or through page for the about screen, which
 * reads the HTML last handed to its WebView. The test signs in first, because the chat's client
 * info carries the signed-in user's name.
 */
package com.torvador.beautifulspell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.torvador.beautifulspell.ui.activity.AboutUsActivity;
import com.torvador.beautifulspell.ui.activity.AttentionWechatActivity;
import com.torvador.beautifulspell.ui.activity.FeedBackActivity;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J19: feedback / after-sale with its chat entry, about us, follow the official account. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    @Before
    public void setUp() {
        // Runs before each test so every screen built in it talks to the test server; the returned
        // server object is not needed here.
        Shop.server();
    }

    /**
     * Runs the activity through setup (create, start, resume) so its views are laid out before the
     * caller reads them.
     */
    private static <T extends Activity> T start(Class<T> screen, String key, int value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The about page is checked as the HTML string passed to loadDataWithBaseURL, not as rendered
     * output.
     */
    private static String page(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webview_about_us)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void feedbackOpensTheChatAboutUsHidesTheMemberImageAndTheAccountNameIsCopied() {
        Shop.login("j19-a", null);
        // Drains every started-activity intent queued so far, so the intent read after the
        // customer-service tap is the chat and not a screen the login opened.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the sign-in opened bind-phone; not part of this job
        }
        // The type extra picks the title and tip of the same screen: 0 gives feedback, 1 gives
        // return/after-sale.
        FeedBackActivity feedback = start(FeedBackActivity.class, "type", 0);
        assertEquals("意见与反馈", text(feedback, R.id.tv_title_toolbar));
        assertEquals("请联系客服给我们留言反馈", text(feedback, R.id.tv_tip));
        FeedBackActivity afterSale = start(FeedBackActivity.class, "type", 1);
        assertEquals("退货/售后", text(afterSale, R.id.tv_title_toolbar));
        assertEquals("售后/退货问题请联系客服", text(afterSale, R.id.tv_tip));
        // The customer-service tap must start the chat screen, with client info whose name is
        // built from the login id, here 用户j19-a.
        afterSale.findViewById(R.id.tv_customer_service).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MQConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("用户j19-a", ((Map<?, ?>) chat.getSerializableExtra(MQConversationActivity.CLIENT_INFO)).get("name"));

        String image = "87161735242.png";
        // With memeber=1 the page leaves the member image out; with 0 the image is in the page.
        assertFalse(page(start(AboutUsActivity.class, "memeber", 1)).contains(image));
        String all = page(start(AboutUsActivity.class, "memeber", 0));
        assertTrue(all.contains(image));
        // split gives one piece more than there are "<img " markers, so 7 pieces means the full
        // page holds six images.
        assertEquals(7, all.split("<img ").length);

        AttentionWechatActivity follow = Robolectric.buildActivity(AttentionWechatActivity.class).setup().get();
        // Copying puts the account name on the clipboard and shows the success toast; the back
        // icon then finishes the screen.
        follow.findViewById(R.id.tv_copy_myp).performClick();
        ClipboardManager clipboard = (ClipboardManager) follow.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("优选汇", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        follow.findViewById(R.id.iv_back_attention_wechat).performClick();
        assertTrue(follow.isFinishing());
    }
}
