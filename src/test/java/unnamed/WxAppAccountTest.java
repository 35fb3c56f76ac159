/*
 * Drives WxAppAccount's mini-program login under Robolectric. An engine setting can forbid login,
 * and without WeChat installed a help dialog opens. WeChat's reply is simulated by launching
 * WXEntryActivity with the result extras. Setup signs a test account in and initialises WxaContext
 * before each test, and promise callbacks record the outcome.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.tencent.wework.common.controller.DialogActivityUtil;
import com.tencent.wework.foundation.callback.CgiError;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.wxapp.WxaContext;

import org.jdeferred.Promise;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.engine.EngineStore;

@RunWith(RobolectricTestRunner.class)
public class WxAppAccountTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestAccounts.signIn(1001, 2001);
        WxaContext.INSTANCE.init(app);
    }

    /** WeChat's answer to the sign-in, as it reaches the app's WeChat entry screen. */
    private static Intent weChatAnswer(int errCode, String code, String openId) {
        // Every call passes errCode 0, and the assertions treat that as a successful answer.
        return new Intent().putExtra("_wxapi_command_type", 1).putExtra("_wxapi_baseresp_errcode", errCode)
                .putExtra("_wxapi_sendauth_resp_token", code).putExtra("_wxapi_baseresp_openId", openId);
    }

    @Test
    public void loginIsRefusedWhenForbiddenOrWithoutWeChat() {
        final CgiError[] failed = new CgiError[1];
        EngineStore.get().putSetting("wx.cgi.forbidden", "true");
        // With the flag set, the promise is rejected synchronously with errcode -1.
        WxAppAccount.loginWithScene(app, 4).fail(e -> failed[0] = e);
        assertEquals(-1, failed[0].errcode);

        EngineStore.get().putSetting("wx.cgi.forbidden", "false");
        Promise<String, CgiError, Void> noWeChat = WxAppAccount.loginWithScene(app, 4);
        assertTrue(noWeChat.isRejected());
        // the help page opens over the app for the upgrade hint
        assertEquals(DialogActivityUtil.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatsAnswerSignsTheMiniProgramAccountIn() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        final String[] done = new String[1];

        // no WeChat bound to the person: the mini-program runtime takes WeChat's answer itself
        WxAppAccount.loginWithScene(app, 4).done(s -> done[0] = s);
        // Login first launches the WeChat package. The answer arrives later through
        // WXEntryActivity, which resolves the promise with "login ok".
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        Robolectric.buildActivity(com.galrezo.ydpt.wxapi.WXEntryActivity.class, weChatAnswer(0, "C1", "o-ann")).setup();
        assertEquals("login ok", done[0]);
        assertTrue(WxAppAccount.isWxaLoggedIn());
        // Once the account is signed in, a further login resolves at once with "auth ok".
        WxAppAccount.loginWithScene(app, 4).done(s -> done[0] = s);
        assertEquals("auth ok", done[0]);

        // bound: the engine checks the code first; a code the server does not know leaves the runtime signed out
        WxAppAccount.logout();
        EngineStore.get().putSetting("account.wxOpenId", "o-ann");
        WxAppAccount.loginWithScene(app, 4).done(s -> done[0] = s);
        Robolectric.buildActivity(com.galrezo.ydpt.wxapi.WXEntryActivity.class, weChatAnswer(0, "C2", "o-ann")).setup();
        // The code check is answered through the main looper, so the looper must be idled before
        // the state is read; C2 was never stored, so the runtime stays signed out.
        ShadowLooper.idleMainLooper();
        assertFalse(WxAppAccount.isWxaLoggedIn());

        // Stores, under a key built from AppConfig.tag, the open id that code C3 maps to, so the
        // check for C3 finds the bound o-ann and signs the runtime in.
        EngineStore.get().putSetting("wx.code." + AppConfig.tag + ".C3", "o-ann");
        WxAppAccount.loginWithScene(app, 4).done(s -> done[0] = s);
        Robolectric.buildActivity(com.galrezo.ydpt.wxapi.WXEntryActivity.class, weChatAnswer(0, "C3", "o-ann")).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(WxAppAccount.isWxaLoggedIn());
        assertEquals("login ok", done[0]);
    }
}
