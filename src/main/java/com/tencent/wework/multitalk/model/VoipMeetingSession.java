/*
 * Answers for the default call session as a voice meeting: each query reads
 * MultiTalkModelRoot.DEFAULT_SESSION through call(), so the singleton holds no state of its own,
 * and it counts as working only while that call works and is a meeting room.
 */
package com.tencent.wework.multitalk.model;

import com.tencent.wework.foundation.model.pb.HardwareMeeting;

/** The voice meeting running on this phone: the colleagues' call while it is a meeting room. */
public final class VoipMeetingSession implements CallSession {
    public static final VoipMeetingSession INSTANCE = new VoipMeetingSession();

    private VoipMeetingSession() {
    }

    private static BaseTalkModel call() {
        return MultiTalkModelRoot.DEFAULT_SESSION;
    }

    public boolean isVoipMeeting() {
        return call().isMeetingRoom();
    }

    @Override
    public boolean isWorking() {
        return call().isWorking() && isVoipMeeting();
    }

    @Override
    public HardwareMeeting.VoipMeetingInfo getVoipMeetingInfo() {
        // Outside a working meeting the info is null; inside one it is a new VoipMeetingInfo with
        // no fields set.
        if (!isWorking()) {
            return null;
        }
        return new HardwareMeeting.VoipMeetingInfo();
    }

    @Override
    public void handleCreateMsg(com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeCreateMsg msg) {
        call().startVoipByMessage(msg);
    }
}
