/*
 * Runs once the SDK is ready for an outgoing call: it binds the session to the controller, starts
 * the call with the listener's parameters and clears the pending out-call.
 */
package com.tencent.wework.multitalk.model;

import android.os.Message;

import unnamed.CallExtras;
import unnamed.MultiTalkSession;
import unnamed.VoidCallback;
import unnamed.VoipUtil;
import unnamed.WwLog;

public class OutCallInitTask implements VoidCallback {
    public final OutCallInitListener listener;

    public OutCallInitTask(OutCallInitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInitReady() {
        MultiTalkController.getSession(listener.controller).bindController(listener.controller);
        CallExtras extraBundle = VoipUtil.buildExtraBundle(listener.userIds, VoipUtil.buildSelfBundle(listener.immediate, listener.selfId));
        MultiTalkSession callSesion = MultiTalkController.getSession(listener.controller);
        // An immediate call starts with no delay; otherwise the session gets a 2000 ms delay.
        callSesion.startCall(listener.controller.sessionConfig.roomInfo, extraBundle, listener.immediate ? 0L : 2000L, VoipUtil.isGroupOrPrivateCall(listener.callType), listener.roomState);
        WwLog.logWarnDev("VoipSdkStub", "outCall initSdkApi end");
        listener.controller.setPendingOutCall(null);
        // Any queued message 1 is removed before a new one is posted 60 s later, so at most one is
        // pending on this handler.
        MultiTalkController.getHandler(listener.controller).removeMessages(1);
        Message fakeInvite = Message.obtain();
        fakeInvite.what = 1;
        MultiTalkController.getHandler(listener.controller).sendMessageDelayed(fakeInvite, 60000L);
    }

    @Override
    public void onCancel() {
        // ignored
    }
}
