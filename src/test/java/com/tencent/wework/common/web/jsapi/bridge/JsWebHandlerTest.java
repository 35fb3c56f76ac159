/*
 * Checks the JS bridge's host check with a real WWWebView in a plain activity. Each call builds a
 * new handler that trusts a single host, registers the startWifi API and replays one queued call.
 * The test then reads the script returned to the page. A page on the trusted host gets a success
 * answer that carries callback id "7"; a page on any other host gets fail_nopermission.
 */
package com.tencent.wework.common.web.jsapi.bridge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.tencent.wework.common.web.jswebkit.WWWebView;
import com.tencent.wework.common.web.jsapi3rd.wifi.JsApiStartWifi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.JsBridgeConfig;

@RunWith(RobolectricTestRunner.class)
public class JsWebHandlerTest {
    /**
     * One queued call to startWifi with callback id "7" and empty params, in the shape the bridge
     * fetches from the page.
     */
    private static final String CALL = "[{\"__msg_type\":\"call\",\"__callback_id\":\"7\",\"func\":\"startWifi\",\"params\":{}}]";

    /** A page in a web view calls startWifi through the bridge's queue; returns the script sent back to the page. */
    private String callFrom(String url, String trustedHost) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WWWebView view = new WWWebView(activity, null);
        // The page address is set before the handler is built; the two tests differ only in this
        // URL.
        view.loadUrl(url);
        JsWebHandler handler = new JsWebHandler(view, null, JsBridgeConfig.create());
        // The white list is passed before init, with the trusted host as its only entry.
        handler.initWhiteHostList(new String[]{trustedHost});
        handler.init();
        handler.addJsInterface(new JsApiStartWifi(handler));
        handler.handleUrl(handler.getHandledUrlPrefix());
        handler.keep_setReturnValue("SCENE_FETCHQUEUE", CALL);
        // This runs the work the bridge posted to the main looper; the answer is read only after
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) view.getView()).getLastEvaluatedJavascript();
    }

    @Test
    public void trustedPageGetsItsCallAnswered() {
        String answer = callFrom("http://127.0.0.1:8080/app.html", "127.0.0.1");
        assertTrue(answer, answer.startsWith("WeixinJSBridge._handleMessageFromWeixin("));
        assertTrue(answer, answer.contains("startWifi:ok") && answer.contains("\"7\""));
    }

    @Test
    public void otherPageWithoutConfigIsRefused() {
        String answer = callFrom("http://elsewhere.example/app.html", "127.0.0.1");
        assertTrue(answer, answer.contains("startWifi:fail_nopermission"));
    }
}
