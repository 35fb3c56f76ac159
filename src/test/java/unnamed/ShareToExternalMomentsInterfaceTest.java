/*
 * Drives the moments share bridge call end to end through a real JsWebHandler on a test page. Each
 * call builds a fresh web view on a bare host activity and whitelists the page's host. It then
 * feeds one queued call message with callback id 5 and reads the last script evaluated back into
 * the page. The tests check three things: that the compose screen opens with the text and link,
 * that the page hears ok after the post, that empty or unpermitted posts are refused, and that a
 * refused call ignores later activity results.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.web.jsapi.bridge.JsWebHandler;
import com.tencent.wework.common.web.jswebkit.WWWebView;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.moments.api.MomentsComposeActivity_Params;
import com.tencent.wework.moments.controller.MomentsComposeActivity;
import com.tencent.weworklocal.foundation.logic.WxTimelineService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.engine.EngineStore;

/** A page posts to the member's moments through the bridge (shareToExternalMoments): the compose screen opens filled in. */
@RunWith(RobolectricTestRunner.class)
public class ShareToExternalMomentsInterfaceTest {
    /**
     * A minimal SuperActivity whose layout is an empty FrameLayout, just enough to host the web
     * view and record started activities.
     */
    public static class Host extends SuperActivity {
        @Override
        public View initLayout(LayoutInflater inflater) {
            return new FrameLayout(this);
        }
    }

    private Host host;
    private WWWebView view;

    @Before
    public void signIn() {
        TestAccounts.signIn(1001, 2001);
        // Both settings are stored as "true" before the host is built. The refusal test later sets
        // the permit setting to "false" to get the no-permission answer.
        EngineStore.get().putSetting(WxTimelineService.KEY_SELF_PERMIT, "true");
        EngineStore.get().putSetting(MomentsManager.KEY_WELCOME_SEEN, "true");
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    /** The page at 127.0.0.1 calls shareToExternalMoments with the params (JSON); returns the script sent back to it. */
    private String call(String params) {
        // A new view is made on every call, so the reply read afterwards belongs to this call
        // alone and not to an earlier one in the same test.
        view = new WWWebView(host, null);
        view.loadUrl("http://127.0.0.1:8080/share.html");
        JsWebHandler handler = new JsWebHandler(view, null, JsBridgeConfig.create());
        // The whitelisted host matches the host of the page loaded just above, so the handler
        // accepts calls from it.
        handler.initWhiteHostList(new String[]{"127.0.0.1"});
        handler.init();
        handler.addJsInterface(new ShareToExternalMomentsInterface(handler));
        // The handler is sent its own handled-URL prefix, and the fetch-queue return value then
        // supplies one call message. That message names the function, callback id 5 and the params
        // spliced in as raw JSON, so params must be a valid JSON value.
        handler.handleUrl(handler.getHandledUrlPrefix());
        handler.keep_setReturnValue("SCENE_FETCHQUEUE", "[{\"__msg_type\":\"call\",\"__callback_id\":\"5\",\"func\":\"shareToExternalMoments\",\"params\":"
                + params + "}]");
        shadowOf(Looper.getMainLooper()).idle();
        // This is the last script Robolectric saw evaluated on the WebView, which holds the
        // bridge's reply such as shareToExternalMoments:ok.
        return shadowOf((WebView) view.getView()).getLastEvaluatedJavascript();
    }

    @Test
    public void textAndLinkOpenTheComposeScreenAndThePostEntersMoments() throws Exception {
        call("{\"text\":{\"content\":\"Hello\"},\"attachments\":[{\"msgtype\":\"link\",\"link\":{\"url\":\"https://example.com/a\",\"title\":\"A page\"}}]}");
        ShadowActivity.IntentForResult compose = null;
        // The compose launch may arrive after other work, so the main looper is drained every 20
        // ms. The loop stops at the first activity started for a result or after 10 seconds.
        for (long end = System.currentTimeMillis() + 10000; compose == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            compose = shadowOf(host).getNextStartedActivityForResult();
        }
        assertEquals(MomentsComposeActivity.class.getName(), compose.intent.getComponent().getClassName());
        MomentsComposeActivity_Params.Param param =
                (MomentsComposeActivity_Params.Param) compose.intent.getSerializableExtra(MomentsComposeActivity_Params.EXTRA_PARAM);
        assertEquals("Hello", param.content);
        // The link URL is held as bytes, so it is decoded as UTF-8 before comparing.
        assertEquals("https://example.com/a", new String(param.getLink().linkUrl, "UTF-8"));
        assertNull(param.getVideo());

        // the member posts it: the page hears ok and the moments home opens
        shadowOf(host).receiveResult(compose.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf((WebView) view.getView()).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("shareToExternalMoments:ok"));
        assertEquals(MomentsManager.INDEX_ACTIVITY, shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyPostOrAMemberWithoutMomentsIsRefused() {
        // An empty string for text, rather than an object with content, is refused as missing
        // arguments.
        String empty = call("{\"text\":\"\"}");
        assertTrue(empty, empty.contains("shareToExternalMoments:fail_missing arguments"));
        EngineStore.get().putSetting(WxTimelineService.KEY_SELF_PERMIT, "false");
        String refused = call("{\"text\":{\"content\":\"Hello\"}}");
        assertTrue(refused, refused.contains("shareToExternalMoments:fail_no permission"));
        // Neither refused call may have started the compose screen.
        assertNull(shadowOf(host).getNextStartedActivityForResult());
    }

    @Test
    public void aRefusedPostHearsNoLaterResultOfTheScreen() {
        // A refused call followed by an unrelated activity result with request code 7. The page's
        // last script must still be the refusal, so the bridge has not handed that result to the
        // page.
        call("{\"text\":\"\"}");
        android.content.Intent other = new android.content.Intent(host, Host.class);
        host.startActivityForResult(other, 7);
        shadowOf(host).receiveResult(other, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf((WebView) view.getView()).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("shareToExternalMoments:fail_missing arguments"));
    }
}
