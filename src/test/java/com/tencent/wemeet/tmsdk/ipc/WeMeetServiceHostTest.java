/*
 * Starts the meeting service through Robolectric, takes its binder from onBind and passes it to
 * the host singleton as a connection. One test runs SDK init through the host and waits on a latch
 * for its callback. Another unbinds first and expects a synchronous call to throw. The last sends
 * a shutdown broadcast and checks that a later disconnect starts no service again.
 */
package com.tencent.wemeet.tmsdk.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import com.tencent.wemeet.tmsdk.TMSDK;
import com.tencent.wemeet.tmsdk.data.InitParams;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import unnamed.MeetingState;
import unnamed.PrefsStore;

/** The meeting service (WeMeetService), the host's connection to it and the shutdown receiver. */
@RunWith(RobolectricTestRunner.class)
public class WeMeetServiceHostTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TMSDK.initOnApplicationCreate(app);
    }

    /**
     * Creates the service, delivers one start command with start id 1 and returns what onBind
     * gives for the same intent; nothing here binds through the system.
     */
    private IBinder startService() {
        Intent intent = new Intent(app, WeMeetService.class).putExtra("start_source", 0);
        ServiceController<WeMeetService> service = Robolectric.buildService(WeMeetService.class, intent).create().startCommand(0, 1);
        return service.get().onBind(intent);
    }

    @Test
    public void initSdkReachesServiceAndReportsBack() throws Exception {
        IBinder binder = startService();
        WeMeetServiceHost.INSTANCE.onServiceConnected(new ComponentName(app, WeMeetService.class), binder);
        // A fresh connection is not ready yet; readiness is checked again only after init
        // completes.
        assertFalse(WeMeetServiceHost.INSTANCE.isReady());

        CountDownLatch done = new CountDownLatch(1);
        // Starts at -99, so only a callback that sets 0 makes the code assertion pass.
        AtomicInteger code = new AtomicInteger(-99);
        InitParams params = new InitParams.a().e("sdk-1", "token-1").d("release").a();
        TMSDK.INSTANCE.init(params, (c, msg) -> {
            code.set(c);
            done.countDown();
        });

        // await blocks until the init callback counts down or 60 seconds pass; a timeout returns
        // false and fails the test.
        assertTrue(done.await(60, TimeUnit.SECONDS));
        assertEquals(0, code.get());
        assertTrue(WeMeetServiceHost.INSTANCE.isReady());
        assertTrue(MeetingState.INSTANCE.isInitialized());
        // Init must have reached the service binder, which logs the call as "1/1", and the client
        // info it holds must carry the SDK id passed in.
        assertTrue(WeMeetBinder.getInstance().getCalls().contains("1/1"));
        assertEquals("sdk-1", WeMeetBinder.getInstance().getClientInfo().getSdkId());
        // the params are kept for the next start
        assertEquals("token-1", PrefsStore.INSTANCE.getInitParams().getSdkToken());
    }

    @Test(expected = SyncCallException.class)
    public void syncCallBeforeReadyFails() throws Exception {
        // The host is a singleton shared by all tests, so it is stopped first; callRemoteSync must
        // then throw SyncCallException whatever an earlier test left behind.
        WeMeetServiceHost.INSTANCE.stopAndUnbindService();
        WeMeetServiceHost.INSTANCE.callRemoteSync(1, 9, null);
    }

    @Test
    public void shutdownBroadcastStopsRestartAfterDisconnect() {
        IBinder binder = startService();
        // Clearing the stopping flag means the missing restart below can only come from the
        // shutdown broadcast.
        WeMeetServiceHost.INSTANCE.setStopping(false);
        WeMeetServiceHost.INSTANCE.onServiceConnected(new ComponentName(app, WeMeetService.class), binder);
        app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // Each call removes one recorded service start, so the empty loop ends once all starts
        // made before the disconnect are gone.
        while (shadowOf(app).getNextStartedService() != null) {
            // drop the starts made so far
        }
        WeMeetServiceHost.INSTANCE.onServiceDisconnected(new ComponentName(app, WeMeetService.class));
        // Idling for two seconds also runs tasks delayed within that span, so a delayed restart
        // would be recorded and caught by the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(MeetingState.INSTANCE.isInMeeting());
    }
}
