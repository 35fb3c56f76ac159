/*
 * Opens the collect page end to end and shares its link to WeChat. It signs in, stores the collect
 * host and a system config that trusts that host for JS API calls, and installs a package named
 * com.tencent.mm. Then it opens the page through the web service and finds the fragment the
 * hosting activity created. It feeds the fragment's JS API handler a queued shareWechat call and
 * loads the handler's URL prefix so the queue is read. The test checks that a command type 2
 * intent goes to WeChat and that the entry activity's flag is left waiting.
 */
package com.tencent.wework.wedoc.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.galrezo.ydpt.wxapi.WXEntryActivity;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.web.JsWebActivity;
import com.tencent.wework.common.web.JsWebFragment;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwAllconfig;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.wxapi.WXSDKEngine;
import com.tencent.weworklocal.foundation.logic.Profile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.engine.EngineStore;
import unnamed.SettingEngine;
import unnamed.WebService;

/** A collect page opened through the web module's API, and shared to WeChat from its menu call. */
@RunWith(RobolectricTestRunner.class)
public class WeDocCollectWebTest {
    private static final String COLLECT_URL = "http://127.0.0.1/collect/lunch";

    @After
    public void tearDown() {
        // Clears the cached system config so a config stored by one test does not carry into the
        // next.
        SettingEngine.systemConfig = null;
    }

    @Test
    public void theCollectPageSharesItsLinkToWechat() {
        TestAccounts.signIn(1001, 2001);
        EngineStore.get().putSetting("doc.hosts.collect", "127.0.0.1");
        WwAllconfig.systemconfig config = new WwAllconfig.systemconfig();
        Corpinfo.config_option trust = new Corpinfo.config_option();
        trust.key = "jsapi_trust_domain";
        trust.value = "127.0.0.1";
        config.options = new Corpinfo.config_option[]{trust};
        EngineStore.get().put(Profile.TABLE_SYSTEM_CONFIG, Profile.getInstance().corpId(), config);
        // Dropping both cached instances makes the settings and the SDK engine build again from
        // the config just stored and from the package installed below.
        SettingEngine.systemConfig = null;
        WXSDKEngine.instance = null;
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.versionCode = 0x28000000;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);

        SuperActivity from = Robolectric.buildActivity(SuperActivity.class).setup().get();
        assertTrue(WebService.get().jumpToCollectWebFragment(from, COLLECT_URL, "{}"));
        Intent intent = shadowOf(from).getNextStartedActivity();
        JsWebActivity web = Robolectric.buildActivity(JsWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        JsWebFragment page = null;
        // The activity may hold several fragments; the last JsWebFragment found is kept, and if
        // none is found the assertion below fails with "null" as its message.
        for (Fragment f : web.getSupportFragmentManager().getFragments()) {
            if (f instanceof JsWebFragment) page = (JsWebFragment) f;
        }
        assertTrue(String.valueOf(page), page instanceof WeDocCollectWebFragment);

        WebView view = (WebView) page.getWebView().getView();
        // The handler reads its queue as a JSON array; this single call entry asks for shareWechat
        // with callback id 9 and the page's link, title and description.
        page.mJsApiHandler.keep_setReturnValue("SCENE_FETCHQUEUE", "[{\"__msg_type\":\"call\",\"__callback_id\":\"9\","
                + "\"func\":\"shareWechat\",\"params\":{\"link\":\"" + COLLECT_URL + "\",\"title\":\"Team lunch\",\"desc\":\"Pick a day\"}}]");
        // Loading the handler's URL prefix through the page's WebViewClient prompts the handler to
        // fetch the queue set above.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, page.mJsApiHandler.getHandledUrlPrefix());
        shadowOf(Looper.getMainLooper()).idle();

        Intent toWechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        assertEquals(2, toWechat.getIntExtra("_wxapi_command_type", 0));
        assertEquals(WXEntryActivity.REQ_FLAG_WAIT, WXEntryActivity.isSuccessFlag);
    }
}
