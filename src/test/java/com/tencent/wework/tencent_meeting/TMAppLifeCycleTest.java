package com.tencent.wework.tencent_meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.wemeet.sdk.app.AppGlobals;
import com.tencent.wemeet.sdk.util.TMKV;
import com.tencent.wemeet.tmsdk.TMSDK;
import com.tencent.wemeet.tmsdk.data.InitParams;
import com.tencent.wemeet.tmsdk.ipc.WeMeetService;
import com.tencent.wemeet.tmsdk.ipc.WeMeetServiceHost;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.launch.AppStartTest;
import com.tencent.wework.launch.WwMainActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The meeting module's share of the application (TMAppLifeCycle, told by WwApplication): the meeting SDK is set up at
 * the start, a forced sign-out of the app signs the SDK's account out, and the meeting service the app keeps is
 * stopped once the app stayed away from the front for longer than the keep-alive time.
 */
@RunWith(RobolectricTestRunner.class)
public class TMAppLifeCycleTest {
    @After
    public void tearDown() {
        TMKV.keepAliveTimeout = 0;
        TMKV.uptimeMillis = 0;
    }

    /** Connects the meeting service and sets the SDK up through it, as the SDK's init does. */
    private static void setUpMeetingService(Application app) throws Exception {
        Intent intent = new Intent(app, WeMeetService.class).putExtra("start_source", 0);
        IBinder binder = Robolectric.buildService(WeMeetService.class, intent).create().startCommand(0, 1).get().onBind(intent);
        WeMeetServiceHost.INSTANCE.onServiceConnected(new ComponentName(app, WeMeetService.class), binder);
        CountDownLatch done = new CountDownLatch(1);
        TMSDK.INSTANCE.init(new InitParams.a().e("sdk-1", "token-1").d("release").a(), (code, msg) -> done.countDown());
        assertTrue(done.await(60, TimeUnit.SECONDS));
    }

    @Test
    public void startSetsTheMeetingSdkUp() {
        AppStartTest.startProgram();
        assertSame(RuntimeEnvironment.getApplication(), AppGlobals.getApplication());
        // the SDK answers: not set up yet, as no set-up was kept from an earlier start
        assertFalse(TMSDK.INSTANCE.isInitialized());
    }

    @Test
    public void forcedSignOutSignsTheMeetingAccountOut() throws Exception {
        AppStartTest.startProgram();
        setUpMeetingService(RuntimeEnvironment.getApplication());
        TMSDK.INSTANCE.a().z("login-code");
        assertTrue(TMSDK.getAccountService().isLoggedIn());

        // 23: the account was kicked out
        WwUtil.getEventBus().publish("wework.login.event", 23, 0, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TMSDK.getAccountService().isLoggedIn());
    }

    @Test
    public void signingOutSignsTheMeetingAccountOut() throws Exception {
        AppStartTest.startProgram();
        setUpMeetingService(RuntimeEnvironment.getApplication());
        TMSDK.INSTANCE.a().z("login-code");
        assertTrue(TMSDK.getAccountService().isLoggedIn());

        // 2: the member signed out
        WwUtil.getEventBus().publish("wework.login.event", 2, 0, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TMSDK.getAccountService().isLoggedIn());
    }

    @Test
    public void keptMeetingServiceStopsAfterTheKeepAliveTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<WwMainActivity> main = Robolectric.buildActivity(WwMainActivity.class).setup();
        setUpMeetingService(app);
        assertTrue(WeMeetServiceHost.INSTANCE.isReady());
        // the meeting screens were last in front now; the app stays in front for 10 s, then leaves it
        TMKV.keepAliveTimeout = 5000;
        TMKV.uptimeMillis = SystemClock.uptimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);

        main.pause();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(WeMeetServiceHost.INSTANCE.isReady());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertFalse(WeMeetServiceHost.INSTANCE.isReady());
        assertEquals(WeMeetService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
