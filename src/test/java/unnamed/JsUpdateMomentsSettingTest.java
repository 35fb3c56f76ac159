/*
 * Signs in, sets the self-permit setting to "true" in EngineStore, and sends the page's
 * updateMomentsSetting call through a freshly built bridge for each case. A valid signature is
 * written to the KEY_SIGN setting, and MomentsIndexActivity is started. A 36-character signature,
 * or a call without one, is refused with its own message and leaves the stored signature as it
 * was.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.tencent.wework.common.web.jsapi.bridge.JsWebHandler;
import com.tencent.wework.common.web.jswebkit.WWWebView;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.WxTimelineService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;

/** A page sets the member's moments signature through the bridge (updateMomentsSetting); wrong calls are refused. */
@RunWith(RobolectricTestRunner.class)
public class JsUpdateMomentsSettingTest {
    private Activity activity;

    @Before
    public void signIn() {
        TestAccounts.signIn(1001, 2001);
        // KEY_SELF_PERMIT is set before each test, so both tests run with the permit set to
        // "true".
        EngineStore.get().putSetting(WxTimelineService.KEY_SELF_PERMIT, "true");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The page at 127.0.0.1 calls updateMomentsSetting with the params (JSON); returns the script sent back to it. */
    private String call(String params) {
        WWWebView view = new WWWebView(activity, null);
        view.loadUrl("http://127.0.0.1:8080/moments.html");
        JsWebHandler handler = new JsWebHandler(view, null, JsBridgeConfig.create());
        handler.initWhiteHostList(new String[]{"127.0.0.1"});
        handler.init();
        handler.addJsInterface(new JsUpdateMomentsSetting(handler));
        handler.handleUrl(handler.getHandledUrlPrefix());
        // The queue holds one call with callback id 3, whose params are the JSON passed to call.
        handler.keep_setReturnValue("SCENE_FETCHQUEUE", "[{\"__msg_type\":\"call\",\"__callback_id\":\"3\",\"func\":\"updateMomentsSetting\",\"params\":"
                + params + "}]");
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) view.getView()).getLastEvaluatedJavascript();
    }

    @Test
    public void signatureIsSavedAndTheMomentsHomeOpens() {
        String answer = call("{\"signature\":\"Out on the road\"}");
        assertTrue(answer, answer.contains("updateMomentsSetting:ok"));
        // The signature lands in EngineStore under KEY_SIGN and is read back with an empty
        // default.
        assertEquals("Out on the road", EngineStore.get().getSetting(WxTimelineService.KEY_SIGN, ""));
        assertEquals("com.tencent.wework.moments.controller.MomentsIndexActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tooLongOrMissingArgumentsAreRefused() {
        // A known value is stored first so the test can show that neither refused call overwrites
        // it.
        EngineStore.get().putSetting(WxTimelineService.KEY_SIGN, "kept");
        // The 36-character signature, 26 letters and 10 digits, exceeds the allowed size.
        String tooLong = call("{\"signature\":\"abcdefghijklmnopqrstuvwxyz0123456789\"}");
        assertTrue(tooLong, tooLong.contains("updateMomentsSetting:fail_invalid signature size"));
        String missing = call("{}");
        assertTrue(missing, missing.contains("updateMomentsSetting:fail_missing arguments"));
        assertEquals("kept", EngineStore.get().getSetting(WxTimelineService.KEY_SIGN, ""));
    }
}
