/*
 * Checks each way WeChat's answers come back: auth, share, pay and a message shown from WeChat.
 * Each test installs a package named like WeChat and sends a request through the WXSDKEngine
 * singleton. It checks the intent sent out, then builds the matching entry activity with an intent
 * from answer and checks what reached the callback. The callbacks and the share flag are static or
 * singleton state, so setUp clears the engine and its install override before each test.
 */
package com.tencent.wework.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.wework.common.utils.WwUtil;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** WeChat's answers arrive as intents to the entry activities; each is run with the extras WeChat puts in. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Before
    public void setUp() {
        WwUtil.init(RuntimeEnvironment.getApplication());
        // Clearing the instance and the install override gives every test a fresh engine whose
        // WeChat check sees only the packages that test installed.
        WXSDKEngine.instance = null;
        WXSDKEngine.wxInstalledOverride = null;
    }

    /**
     * Registers com.tencent.mm with the shadow package manager so the engine sees WeChat as
     * installed; the test that expects -100 does not call this.
     */
    private void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.versionCode = 0x28000000;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Builds the extras WeChat sends back: the command type says which request is answered, the
     * error code gives its outcome, plus a transaction string. For example, answer(2, 0, "2") is a
     * successful share answer.
     */
    private static Intent answer(int type, int errCode, String transaction) {
        Bundle extras = new Bundle();
        extras.putInt("_wxapi_command_type", type);
        extras.putInt("_wxapi_baseresp_errcode", errCode);
        extras.putString("_wxapi_baseresp_transaction", transaction);
        return new Intent().putExtras(extras);
    }

    @Test
    public void signInCodeReachesTheAuthCallbackAndTheScreenCloses() {
        installWeChat();
        List<String> heard = new ArrayList<>();
        WXSDKEngine.AuthCallback callback = new WXSDKEngine.AuthCallback() {
            @Override
            public void onWxAuthOK(String code) {
                heard.add("ok " + code);
            }

            @Override
            public void onWxAuthFail(boolean canceled) {
                heard.add("fail " + canceled);
            }
        };
        assertTrue(WXSDKEngine.getInstance().sendAuthRequest(callback));
        // The auth request leaves as an activity start aimed at WeChat with command type 1.
        Intent toWeChat = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals(1, toWeChat.getIntExtra("_wxapi_command_type", 0));

        // A zero error code with a token extra is the success case, and the token reaches
        // onWxAuthOK as the code.
        Intent ok = answer(1, 0, "auth").putExtra("_wxapi_sendauth_resp_token", "CODE123");
        com.galrezo.ydpt.wxapi.WXEntryActivity entry = Robolectric.buildActivity(com.galrezo.ydpt.wxapi.WXEntryActivity.class, ok).setup().get();
        assertTrue(entry.isFinishing());
        // Error -2 is reported as canceled and -4 as not canceled, so one callback hears ok, fail
        // true, fail false in that order.
        Robolectric.buildActivity(com.galrezo.ydpt.wxapi.WXEntryActivity.class, answer(1, -2, "auth")).setup();
        Robolectric.buildActivity(com.galrezo.ydpt.wxapi.WXEntryActivity.class, answer(1, -4, "auth")).setup();
        assertEquals("[ok CODE123, fail true, fail false]", heard.toString());
    }

    @Test
    public void shareAnswerReachesItsCallbackAndSetsTheFlag() {
        installWeChat();
        List<String> heard = new ArrayList<>();
        // The flag is static, so it is reset to waiting before each share to show that the answer
        // alone moves it.
        WXEntryActivity.isSuccessFlag = WXEntryActivity.REQ_FLAG_WAIT;
        assertTrue(WXSDKEngine.getInstance().shareWebpage("https://doc.example/1", "Doc", "A shared doc", null, false,
                (errCode, extra) -> heard.add("share " + errCode)));
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, answer(2, 0, "2")).setup();
        assertEquals("[share 0]", heard.toString());
        assertEquals(WXEntryActivity.REQ_FLAG_SUCC, WXEntryActivity.isSuccessFlag);
        assertTrue(entry.get().isFinishing());

        WXEntryActivity.isSuccessFlag = WXEntryActivity.REQ_FLAG_WAIT;
        // The second share passes the other boolean and an empty description; the -2 answer
        // reaches this new callback and sets the flag to failure.
        WXSDKEngine.getInstance().shareWebpage("https://doc.example/2", "Doc", "", null, true, (errCode, extra) -> heard.add("share " + errCode));
        Robolectric.buildActivity(WXEntryActivity.class, answer(2, -2, "2")).setup();
        assertEquals(WXEntryActivity.REQ_FLAG_FAIL, WXEntryActivity.isSuccessFlag);
        assertEquals("[share 0, share -2]", heard.toString());
    }

    @Test
    public void withoutWeChatTheShareFailsWithMinus100() {
        List<Integer> codes = new ArrayList<>();
        // With no WeChat package installed the call returns false and still reports -100, but the
        // callback only arrives once the main looper runs.
        assertFalse(WXSDKEngine.getInstance().shareWebpage("https://doc.example/1", "Doc", "", null, false, (errCode, extra) -> codes.add(errCode)));
        ShadowLooper.idleMainLooper();
        assertEquals("[-100]", codes.toString());
    }

    @Test
    public void payAnswerReachesThePayCallback() {
        installWeChat();
        List<String> heard = new ArrayList<>();
        PayReq req = new PayReq();
        req.appId = "wxapp";
        req.partnerId = "p";
        req.prepayId = "order-7";
        req.nonceStr = "n";
        req.timeStamp = "1";
        req.packageValue = "Sign=WXPay";
        req.sign = "s";
        assertTrue(WXSDKEngine.getInstance().sendPayRequest(req, (orderId, errCode, detail) -> heard.add(orderId + " " + errCode + " " + detail)));
        // Type 5 marks a pay answer; its prepay id and return key come back to the callback as the
        // order id and detail.
        Intent paid = answer(5, 0, "5").putExtra("_wxapi_payresp_prepayid", "order-7").putExtra("_wxapi_payresp_returnkey", "key");
        com.galrezo.ydpt.wxapi.WXPayEntryActivity pay = Robolectric.buildActivity(com.galrezo.ydpt.wxapi.WXPayEntryActivity.class, paid).setup().get();
        assertEquals("[order-7 0 key]", heard.toString());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void messageFromWeChatOpensItsLinkInThisAppOnly() {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = "wxwork://message/open?id=9";
        Bundle extras = new Bundle();
        // The request writes its own fields into the extras, so the activity receives the bundle
        // the SDK builds for a shown message.
        req.toBundle(extras);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(extras)).setup();
        ShadowLooper.idleMainLooper();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("wxwork://message/open?id=9", opened.getDataString());
        // The view intent carries this app's package name, so it can only resolve inside this app.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), opened.getPackage());
    }
}
