/*
 * Tests the scan helper AccountManager3.initScanHelper gives an activity, after signing in a test
 * account. Decoded text is routed by content. A sign-in link opens LoginPcActivity and stores its
 * key under the "login.pc.qrcode" setting, and plain text opens QrScanResultActivity. A WeChat
 * code resolved through a stored address adds a mini-program launch request, and a chat-transfer
 * link opens the receiving page. Routing is posted to the main looper, so each test idles it
 * before reading the started activity or the engine store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.login.controller.LoginPcActivity;
import com.tencent.wework.msg.controller.QrScanResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;

/** Codes recognised on a screen go to the scan handling the page screen gets from AccountManager3.initScanHelper. */
@RunWith(RobolectricTestRunner.class)
public class ScanHelperTest {
    /**
     * A fresh activity per test, built through setup so it is resumed and can start activities.
     */
    private Activity activity;

    @Before
    public void signIn() {
        // Scans are handled as the signed-in account, so a test account is signed in first.
        TestAccounts.signIn(1001, 2001);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void signInCodeOpensTheComputerSignInAndTextIsShown() {
        ScanHelper helper = AccountManager3.getInstance().initScanHelper(activity);
        // handleDecode returns true when it takes the code; K1 is the link's key parameter.
        assertTrue(helper.handleDecode("http://wx.wework.qq.com/cgi-bin/auth?key=K1"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginPcActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("K1", login.getStringExtra(LoginPcActivity.EXTRA_QRCODE));
        // The key is also kept in the engine store setting, not only passed as an extra.
        assertEquals("K1", EngineStore.get().getSetting("login.pc.qrcode", ""));

        // a second scan while the first sign-in is pending is dropped
        helper.setLoginTimeout(true);
        // With setLoginTimeout(true) set, loginByQrCodeSimple drops K2 and starts nothing; the
        // flag is cleared after so the helper is usable again.
        helper.loginByQrCodeSimple("K2");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        helper.setLoginTimeout(false);

        // Plain text opens the text result page with the text unchanged.
        AccountManager3.getInstance().initScanHelper(activity).handleQrRecognized(activity, "QR_CODE", "shelf 12, box 3", false);
        shadowOf(Looper.getMainLooper()).idle();
        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals(QrScanResultActivity.class.getName(), text.getComponent().getClassName());
        assertEquals("shelf 12, box 3", text.getStringExtra(QrScanResultActivity.EXTRA_RESULT));
    }

    @Test
    public void govSignInCodeSendsOnlyTheKey() {
        // The gov link carries key and saas_key; only the key goes into the setting, while S3
        // travels as the "extra_saas_code" extra.
        assertTrue(AccountManager3.getInstance().initScanHelper(activity).handleDecode("https://gov.weixin.qq.com/login_pc?key=K3&saas_key=S3"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("K3", EngineStore.get().getSetting("login.pc.qrcode", ""));
        assertEquals("S3", shadowOf(activity).getNextStartedActivity().getStringExtra("extra_saas_code"));
    }

    @Test
    public void noCodeIsNotTaken() {
        // Both null and text with no code return false and start nothing.
        assertFalse(AccountManager3.getInstance().initScanHelper(activity).handleDecode(null));
        assertFalse(AccountManager3.getInstance().initScanHelper(activity).handleDecode("plain words"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
    @Test
    public void aRecognisedAddressIsCheckedForItsActionFirst() {
        final java.util.List<String> heard = new java.util.ArrayList<>();
        // Records the decoded text, source and handled flag of each check, and returns true.
        com.tencent.wework.login.api.ScanHelperApi.UrlActionCallback callback = (decoded, source, handled, code) -> {
            heard.add(decoded + " " + source + " " + handled);
            return true;
        };
        // Two addresses are checked in turn through the action check.
        AccountManager3.getInstance().needGetUrlActionCodeWithCheck_ScanHelper(activity, "http://shop.example.org/item?id=4", "QR_CODE", callback);
        AccountManager3.getInstance().needGetUrlActionCodeWithCheck_ScanHelper(activity, "https://mail.qq.com/box", "QR_CODE", callback);
        shadowOf(Looper.getMainLooper()).idle();
        // The mail.qq.com address is heard before the shop address, though it was checked second;
        // both report handled as false.
        assertEquals(java.util.Arrays.asList("https://mail.qq.com/box QR_CODE false", "http://shop.example.org/item?id=4 QR_CODE false"), heard);
    }

    /** A scanned WeChat code is resolved by the server and opens its mini-program page; a code the server doesn't know opens nothing. */
    @Test
    public void aWeChatCodeOpensItsMiniProgramPage() {
        // Stores the address the lookup gives for code WXC-77; its query carries user name, app
        // id, path, version and type.
        EngineStore.get().putSetting("wxapp.a8key.WXC-77", "https://mp.example.org/a8?username=gh_shop&appid=wx42&path=pages/item&version=3&type=1");
        // The count before the scan, so the check is for growth by exactly one.
        int launched = EngineStore.get().list(Router.TABLE_LAUNCH).size();
        AccountManager3.getInstance().initScanHelper(activity).handleQrRecognized(activity, "WX_CODE", "WXC-77", false);
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<Router.Request> requests = EngineStore.get().list(Router.TABLE_LAUNCH);
        assertEquals(launched + 1, requests.size());
        Router.Request request = requests.get(requests.size() - 1);
        // The request takes each field from the address query, with visit scene 1048.
        assertEquals("gh_shop wx42 pages/item 3 1 1048", request.userName + " " + request.appId + " " + request.path + " "
                + request.version + " " + request.pkgType + " " + request.visitScene);
        // The scanning activity finishes once the mini-program request is made.
        assertTrue(activity.isFinishing());

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // An unknown code has no stored address: no request is added and the activity stays open.
        AccountManager3.getInstance().initScanHelper(other).handleQrRecognized(other, "WX_CODE", "WXC-unknown", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(launched + 1, EngineStore.get().list(Router.TABLE_LAUNCH).size());
        assertFalse(other.isFinishing());
    }

    /** A scanned chat-transfer code opens the receiving page, which lists the chats taken in. */
    @Test
    public void aChatTransferCodeOpensTheReceivingPage() {
        // A stored conversation 9301 gives the receiving page a chat to list.
        com.tencent.wework.foundation.model.pb.WwConversation.Conversation chat = new com.tencent.wework.foundation.model.pb.WwConversation.Conversation();
        chat.id = 9301;
        chat.remoteId = 9301;
        chat.name = "Budget review";
        EngineStore.get().put(com.tencent.weworklocal.foundation.model.Conversation.TABLE, 9301L, chat);
        AccountManager3.getInstance().initScanHelper(activity).handleQrRecognized(activity, "QR_CODE", "wxwork://conv_transfer?code=T5", false);
        shadowOf(Looper.getMainLooper()).idle();
        // The receiving page is started from the application, not from the scanning activity.
        Intent receive = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("wxwork://conv_transfer?code=T5", receive.getStringExtra(com.tencent.wework.setting.controller.ConversationTransferringInActivity.EXTRA_URI));
        Activity page = Robolectric.buildActivity(com.tencent.wework.setting.controller.ConversationTransferringInActivity.class, receive).setup().get();
        // The chat name shows as the second child of the view holding the page title.
        android.view.ViewGroup body = (android.view.ViewGroup) page.findViewById(com.tencent.wework.R.id.setting_page_title).getParent();
        assertEquals("Budget review", ((android.widget.TextView) body.getChildAt(1)).getText().toString());
    }
}
