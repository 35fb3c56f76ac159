package com.tencent.wework.launch.wxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galrezo.ydpt.wxapi.WXEntryActivityCallback;
import com.tencent.wework.common.utils.WwUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.engine.EngineStore;
import unnamed.WxEntryCallbackHandler;

/**
 * The app's start tells the mini-program module's lifecycle: it hands WeChat's entry intents on, and the account the
 * mini-programs' requests go out for follows sign-in and sign-out; the mini-program context is set up only where
 * mini-programs can be opened.
 */
@RunWith(RobolectricTestRunner.class)
public class WxAppLifecycleTest {
    @Test
    public void startRegistersTheEntryHandlerAndTheAccountFollowsSignInAndOut() {
        boolean registered = false;
        for (WXEntryActivityCallback callback : WXEntryActivityCallback.CallbackRegistry.callbacks) {
            registered |= callback instanceof WxEntryCallbackHandler;
        }
        assertTrue(registered);

        EngineStore.get().putSetting("account.vid", "1688850000000001");
        WwUtil.getEventBus().publish("wework.login.event", 1, 0, 0, null);
        ShadowLooper.idleMainLooper();
        assertEquals("1688850000000001", EngineStore.get().getSetting("appbrand.nowx.cgi.vid", ""));
        WwUtil.getEventBus().publish("wework.login.event", 23, 0, 0, null);
        ShadowLooper.idleMainLooper();
        assertEquals("", EngineStore.get().getSetting("appbrand.nowx.cgi.vid", "x"));
    }

    @Test
    public void contextIsSetUpOnlyWhereMiniProgramsCanBeOpened() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(WxaContext.INSTANCE.getContext());
        EngineStore.get().putSetting("appbrand.server.support", "true");
        new WxAppLifecycle(app).onAttachBaseContext(app);
        assertSame(app, WxaContext.INSTANCE.getContext());
    }
}
