/*
 * Opens a small page, served on a local port, through the open-API launcher and then drives the
 * page screen's JS bridge, top-bar menu and voice-recording API. setUp signs in and stores the
 * timeline permit flag and a system config that trusts host 127.0.0.1. It then starts an
 * HttpServer and builds pageUrl from the port it bound. Each test calls openPage first and reads
 * results from Robolectric shadows after idling the main looper. tearDown stops the server and
 * clears the static systemConfig again, so neither the server nor the config carries over to the
 * next test.
 */
package com.tencent.wework.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.sun.net.httpserver.HttpServer;
import com.tencent.wework.common.views.dialog.ShareDialog;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwAllconfig;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.Profile;
import com.tencent.weworklocal.foundation.logic.WxTimelineService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.AppEventReporter;
import unnamed.DialogItem;
import unnamed.SettingEngine;

/**
 * An app's page (served on 127.0.0.1) opened as the program opens open-API pages (AppEventReporter.startOpenApiUrl
 * -> JsWebLauncher.buildIntent -> JsWebActivity); the page calls updateMomentsSetting through the screen's bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class JsWebPageTest {
    private HttpServer server;
    private String pageUrl;

    @Before
    public void setUp() throws Exception {
        // The sign-in comes first because the config below is stored under the corp id that
        // Profile.getInstance() reports.
        TestAccounts.signIn(1001, 2001);
        // The flag is stored as the string "true" in the same settings store from which the first
        // test reads KEY_SIGN.
        EngineStore.get().putSetting(WxTimelineService.KEY_SELF_PERMIT, "true");
        // the corp's config trusts the app's page host with the JS APIs (option "jsapi_trust_domain")
        WwAllconfig.systemconfig config = new WwAllconfig.systemconfig();
        Corpinfo.config_option trust = new Corpinfo.config_option();
        trust.key = "jsapi_trust_domain";
        trust.value = "127.0.0.1";
        config.options = new Corpinfo.config_option[]{trust};
        EngineStore.get().put(Profile.TABLE_SYSTEM_CONFIG, Profile.getInstance().corpId(), config);
        // systemConfig is a static field; clearing it here and in tearDown keeps a value cached by
        // an earlier test from standing in for the config stored just above.
        SettingEngine.systemConfig = null;
        // Port 0 lets the system pick any free port, and a backlog of 0 means the system default,
        // so tests never clash over a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The page only invokes updateMomentsSetting; Robolectric's web view never runs this
        // script, so the tests replay the call through call().
        final byte[] page = "<html><body><script>wx.invoke('updateMomentsSetting',{signature:'x'})</script></body></html>"
                .getBytes(StandardCharsets.UTF_8);
        server.createContext("/page.html", exchange -> {
            // The declared length must equal the bytes written next, or the exchange ends with a
            // short or over-long body.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        // The real port is read back after start, because the one asked for was 0.
        pageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/page.html";
    }

    @After
    public void tearDown() {
        SettingEngine.systemConfig = null;
        server.stop(0);
    }

    /**
     * Starts the page the way the program does: a plain host activity asks AppEventReporter to
     * open the URL, and the test takes the intent that was fired. It checks that the intent
     * targets JsWebActivity and builds that activity with the same intent. Idling lets the posted
     * fragment transactions finish. It returns the first JsWebFragment attached, or fails with an
     * AssertionError if there is none.
     */
    private JsWebFragment openPage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppEventReporter.get().startOpenApiUrl(from, "Page", pageUrl, "", false, 0L, null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(JsWebActivity.class.getName(), intent.getComponent().getClassName());
        JsWebActivity web = Robolectric.buildActivity(JsWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : web.getSupportFragmentManager().getFragments()) {
            if (f instanceof JsWebFragment) {
                return (JsWebFragment) f;
            }
        }
        throw new AssertionError("no page fragment");
    }

    /** (Robolectric's web view keeps the address it was given and fetches nothing.) The page's bridge queue holds one call; the page's web view navigates to the bridge address. Answers the script sent back. */
    private String call(JsWebFragment fragment, String params) {
        WebView view = (WebView) fragment.getWebView().getView();
        // params is pasted into the JSON by plain concatenation, so it must already be a JSON
        // object literal; "{}" gives ..."params":{}}].
        fragment.mJsApiHandler.keep_setReturnValue("SCENE_FETCHQUEUE", "[{\"__msg_type\":\"call\",\"__callback_id\":\"7\","
                + "\"func\":\"updateMomentsSetting\",\"params\":" + params + "}]");
        // Passing the handler's own URL prefix makes the client treat the load as a bridge message
        // rather than a navigation, which triggers the queue fetch.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, fragment.mJsApiHandler.getHandledUrlPrefix());
        shadowOf(Looper.getMainLooper()).idle();
        // Only the most recently evaluated script is returned, so each call's answer must be read
        // before the next call.
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    @Test
    public void pageSetsTheSignatureThroughTheBridge() {
        JsWebFragment fragment = openPage();
        // The page's web view must have been given exactly the served URL, which shows the
        // launcher passed it through unchanged.
        assertEquals(pageUrl, shadowOf((WebView) fragment.getWebView().getView()).getLastLoadedUrl());
        String answer = call(fragment, "{\"signature\":\"Weekend hike\"}");
        assertTrue(answer, answer.contains("updateMomentsSetting:ok"));
        assertEquals("Weekend hike", EngineStore.get().getSetting(WxTimelineService.KEY_SIGN, ""));
        // An empty params object leaves out signature; the next assertion checks that the refused
        // call did not overwrite the stored "Weekend hike".
        String refused = call(fragment, "{}");
        assertTrue(refused, refused.contains("updateMomentsSetting:fail_missing arguments"));
        assertEquals("Weekend hike", EngineStore.get().getSetting(WxTimelineService.KEY_SIGN, ""));
    }

    @Test
    public void voiceRecordingShowsItsNotificationThroughTheForegroundService() {
        JsWebFragment fragment = openPage();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The controller is created but not started, so the foreground notification only appears
        // once startCommand runs below.
        org.robolectric.android.controller.ServiceController<com.tencent.wework.common.controller.ForegroundService> service =
                Robolectric.buildService(com.tencent.wework.common.controller.ForegroundService.class).create();
        // Any bindService for ForegroundService now receives the binder of this controller's
        // instance, so a binding made by the recording code reaches the same service object.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, com.tencent.wework.common.controller.ForegroundService.class),
                new android.content.ComponentName(app, com.tencent.wework.common.controller.ForegroundService.class), service.get().onBind(null));
        // This drains every service start recorded so far, including any made while the page
        // opened, so the reads below see only the starts caused by the recording.
        while (shadowOf(app).getNextStartedService() != null) { }

        // The API object is built directly on the fragment's handler, and onStart is called
        // without going through the bridge queue.
        fragment.new StartRecordVoiceBufferJsApi(fragment.mJsApiHandler, "startRecordVoiceBuffer").onStart(0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        // Started intents that carry the CONN_ID extra are skipped, and the loop stops at the
        // first one without it. If none is left, started is null and the next assertion throws a
        // NullPointerException.
        while (started != null && started.hasExtra("com.tencent.wework.common.controller.ForegroundService.CONN_ID")) {
            started = shadowOf(app).getNextStartedService();
        }
        assertEquals(com.tencent.wework.common.controller.ForegroundService.class.getName(), started.getComponent().getClassName());
        // Delivers onStartCommand with flags 0 and start id 1; the foreground notification is only
        // read after this.
        service.startCommand(0, 1);
        assertEquals("Recording", shadowOf(service.get()).getLastForegroundNotification().extras.getString(android.app.Notification.EXTRA_TITLE));
    }

    /** The ids of the items in the menu that the top bar's menu button opens. */
    private static List<Integer> openMenu(JsWebFragment fragment) {
        fragment.mTopBar.getButton(32).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> ids = new ArrayList<>();
        for (DialogItem item : ((ShareDialog) ShadowDialog.getLatestDialog()).getItems()) {
            ids.add(item.id);
        }
        ShadowDialog.getLatestDialog().dismiss();
        return ids;
    }

    @Test
    public void aMenuItemThePageHidesComesBackWhenThePageShowsIt() {
        JsWebFragment fragment = openPage();
        // The same one-element id array is passed to both hideItems and showItems, so the two
        // calls act on the same item.
        int[] forward = {2000};
        assertTrue(openMenu(fragment).contains(2000));
        // as the page's hideMenuItems and showMenuItems calls do
        fragment.mMenuBuilder.hideItems(forward);
        assertFalse(openMenu(fragment).contains(2000));
        fragment.mMenuBuilder.showItems(forward);
        assertTrue(openMenu(fragment).contains(2000));
    }
}
