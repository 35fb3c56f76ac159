package com.tencent.wework.tencent_meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.tencent.wemeet.tmsdk.TMSDK;
import com.tencent.wemeet.tmsdk.ipc.WeMeetBinder;
import com.tencent.wemeet.tmsdk.ipc.WeMeetService;
import com.tencent.wemeet.tmsdk.ipc.WeMeetServiceHost;
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.jdeferred.Promise;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.engine.EngineStore;
import unnamed.LogUploadUtil;

/**
 * The meeting module API (TencentMeetingApiImpl) as the log upload calls it: it sets the meeting SDK up with the
 * token the server issued, signs the SDK in with the server's login code, then hands the SDK's logs over.
 */
@RunWith(RobolectricTestRunner.class)
public class TencentMeetingApiImplTest {
    @Test
    public void logUploadSetsUpAndSignsInTheMeetingSdkThenCollectsItsLogs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WeMeetService.class).putExtra("start_source", 0);
        IBinder binder = Robolectric.buildService(WeMeetService.class, intent).create().startCommand(0, 1).get().onBind(intent);
        WeMeetServiceHost.INSTANCE.onServiceConnected(new ComponentName(app, WeMeetService.class), binder);
        // what the meeting server issued for the account
        TencentMeetingProtocol.GetSDKTokenRsp token = new TencentMeetingProtocol.GetSDKTokenRsp();
        token.sdkId = 7;
        token.sdkToken = "token-7".getBytes(StandardCharsets.UTF_8);
        token.sdkEnvName = "release".getBytes(StandardCharsets.UTF_8);
        EngineStore.get().put("meeting.sdktoken", 0, token);
        TencentMeetingProtocol.GetMeetingLoginCodeRsp code = new TencentMeetingProtocol.GetMeetingLoginCodeRsp();
        code.code = "code-1".getBytes(StandardCharsets.UTF_8);
        code.openid = "open-1".getBytes(StandardCharsets.UTF_8);
        EngineStore.get().put("meeting.logincode", 0, code);

        AtomicReference<Promise<Boolean, Exception, Void>> collect = new AtomicReference<>();
        Thread worker = new Thread(() -> collect.set(LogUploadUtil.collectTmLog()));
        worker.start();
        long end = System.nanoTime() + 30_000_000_000L;
        while ((collect.get() == null || collect.get().isPending()) && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        worker.join(1000);
        assertTrue(collect.get() != null && collect.get().isResolved());
        assertTrue(TMSDK.INSTANCE.isInitialized());
        assertEquals("7", WeMeetBinder.getInstance().getClientInfo().getSdkId());
        assertTrue(TMSDK.getAccountService().isLoggedIn());
    }
}
