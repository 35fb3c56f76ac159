package com.tencent.wework.tencent_meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wemeet.tmsdk.TMSDK;
import com.tencent.wemeet.tmsdk.messagecenter.SDKMessageCenter;
import com.tencent.wemeet.tmsdk.service.SdkAnswers;
import com.tencent.wework.foundation.callback.CgiError;
import com.tencent.wemeet.tmsdk.ipc.WeMeetBinder;
import com.tencent.wemeet.tmsdk.ipc.WeMeetService;
import com.tencent.wemeet.tmsdk.ipc.WeMeetServiceHost;
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.concurrent.atomic.AtomicReference;

import org.jdeferred.Promise;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.engine.EngineStore;
import unnamed.Components;
import unnamed.LogUploadUtil;

/**
 * The meeting module API (TencentMeetingApiImpl) as the log upload calls it: it sets the meeting SDK up with the
 * token the server issued, signs the SDK in with the server's login code, then hands the SDK's logs over; once set
 * up, the meeting service's calls to the host reach the app's request handlers and their answers go back to the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class TencentMeetingApiImplTest {
    /** Connects the meeting service and keeps what the meeting server issued for the account. */
    private static void connectServiceWithServerAnswers() {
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
    }

    /** Runs the main looper until the condition holds (the meeting service answers from its own thread). */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 30_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void logUploadSetsUpAndSignsInTheMeetingSdkThenCollectsItsLogs() throws Exception {
        connectServiceWithServerAnswers();
        AtomicReference<Promise<Boolean, Exception, Void>> collect = new AtomicReference<>();
        Thread worker = new Thread(() -> collect.set(LogUploadUtil.collectTmLog()));
        worker.start();
        idleUntil(() -> collect.get() != null && !collect.get().isPending());
        worker.join(1000);
        assertTrue(collect.get() != null && collect.get().isResolved());
        assertTrue(TMSDK.INSTANCE.isInitialized());
        assertEquals("7", WeMeetBinder.getInstance().getClientInfo().getSdkId());
        assertTrue(TMSDK.getAccountService().isLoggedIn());
    }

    @Test
    public void meetingServiceCallToTheHostIsAnsweredBackToTheSdk() throws Exception {
        connectServiceWithServerAnswers();
        Promise<MessageNano, CgiError, Void> preload = Components.getMeeting().preloadSDK();
        idleUntil(() -> !preload.isPending());
        assertTrue(preload.isResolved());

        // the meeting service asks the host whether a meeting may be joined (its command 104)
        Bundle ask = new Bundle();
        ask.putLong("meeting_id", 55L);
        ask.putString("meeting_code", "123456789");
        ask.putString("type", "link");
        ask.putString("code", "1120");
        SDKMessageCenter.INSTANCE.dispatch(1000, 104, 0, null, ask);
        idleUntil(() -> SdkAnswers.INSTANCE.getAnswers().containsKey("cmd104"));
        Bundle answer = (Bundle) ((List<?>) SdkAnswers.INSTANCE.getAnswers().get("cmd104")).get(0);
        assertEquals(55L, answer.getLong("meeting_id"));
        // the SDK's reason 1120 is the server's reason 2
        assertEquals(2, answer.getInt("reason_code"));
    }
}
