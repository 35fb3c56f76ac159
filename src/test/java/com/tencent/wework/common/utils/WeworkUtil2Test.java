/*
 * Checks which login screen createLoginIntent targets, based on the last login type and the types
 * offered through the engine setting. It also checks which icon resource a file name maps to. Two
 * empty activity classes are registered as login screens, so the intent's component class shows
 * which branch was taken.
 */
package com.tencent.wework.common.utils;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.login.util.LoginModeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;
import unnamed.AccountManager3;
import unnamed.FileIconRes;

@RunWith(RobolectricTestRunner.class)
public class WeworkUtil2Test {

    public static class RememberScreen extends android.app.Activity {
    }

    public static class LocalAuthScreen extends android.app.Activity {
    }

    @Test
    public void loginIntentFollowsTheLastAndOfferedLoginTypes() {
        // The registrations map login screen keys to these test activities, so the resolved
        // component names can be compared by class.
        AccountManager3.get().setLoginActivityClass("rememberAccount", RememberScreen.class);
        AccountManager3.get().setLoginActivityClass("localAuth", LocalAuthScreen.class);

        // a known last login type goes to the remember-account screen
        LoginModeUtil.setLoginType(LoginModeUtil.LoginType.TYPE_SMS);
        Intent intent = WeworkUtil2.createLoginIntent(WwUtil.appContext, false, false);
        assertEquals(RememberScreen.class.getName(), intent.getComponent().getClassName());

        // unknown, and only account login offered: the local auth screen
        LoginModeUtil.setLoginType(LoginModeUtil.LoginType.TYPE_UNKNOWN);
        // The offered types are a comma-separated list of type names. A single account type is the
        // case that selects local auth.
        EngineStore.get().putSetting("login.types", "TYPE_ACCOUNT");
        intent = WeworkUtil2.createLoginIntent(WwUtil.appContext, true, false);
        assertEquals(LocalAuthScreen.class.getName(), intent.getComponent().getClassName());

        // unknown with several types offered: the WeChat auth screen, not registered here, falls back to the start
        EngineStore.get().putSetting("login.types", "TYPE_ACCOUNT,TYPE_SMS");
        intent = WeworkUtil2.createLoginIntent(WwUtil.appContext, true, false);
        assertEquals(WwMainActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void fileIconFollowsTheFileType() {
        assertEquals(FileIconRes.icon_pdf, WeworkUtil2.getFileIconResId("report.pdf"));
        // An unknown extension falls back to the generic icon instead of failing.
        assertEquals(FileIconRes.icon_other, WeworkUtil2.getFileIconResId("data.unknownext"));
    }
}
