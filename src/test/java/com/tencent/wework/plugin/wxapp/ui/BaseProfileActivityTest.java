package com.tencent.wework.plugin.wxapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.wework.common.controller.BridgeActivity;
import com.tencent.wework.foundation.model.pb.nano.WwWeapp;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.AppBrandNativeService;
import com.tencent.weworklocal.foundation.logic.AppStoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;
import unnamed.AppMessageConfig;

/**
 * A mini-program's profile page (the mini-program runtime's pages subclass BaseProfileActivity): a member's add of a
 * third-party app asks the admins over a bridge screen; an app the store doesn't have opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseProfileActivityTest {
    public static class ProfilePage extends BaseProfileActivity {
    }

    private static void putThirdInfo(String appId, String thirdAppId) {
        WwWeapp.WxaThirdInfo info = new WwWeapp.WxaThirdInfo();
        info.thirdappId = thirdAppId;
        info.isThird = true;
        info.canInstalled = true;
        EngineStore.get().put(AppBrandNativeService.TABLE_THIRD_INFO, EngineStore.get().nextId(), new Object[]{appId, info});
    }

    private static ProfilePage addFrom(String appId) {
        ProfilePage page = Robolectric.buildActivity(ProfilePage.class).setup().get();
        page.loadWxaThirdInfo(appId, false);
        shadowOf(Looper.getMainLooper()).idle();
        page.addApp();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void memberAsksTheAdminsOverTheBridgeScreen() {
        TestAccounts.signIn(1001, 2001);
        putThirdInfo("wx-visits", "3rd-visits");
        putThirdInfo("wx-gone", "3rd-gone");
        EngineStore.get().put(AppStoreService.TABLE_APP, EngineStore.get().nextId(), new Object[]{"3rd-visits", new AppMessageConfig()});

        Intent next = shadowOf(addFrom("wx-visits")).getNextStartedActivity();
        assertEquals(BridgeActivity.class.getName(), next.getComponent().getClassName());
        // the store has no app of that id: the page says so and opens nothing
        assertNull(shadowOf(addFrom("wx-gone")).getNextStartedActivity());
    }
}
