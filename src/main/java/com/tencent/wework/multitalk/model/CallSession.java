package com.tencent.wework.multitalk.model;

import com.tencent.wework.foundation.model.pb.HardwareMeeting;

/** A call as the meeting pages ask about it: whether it runs, and the meeting it is. */
public interface CallSession {
    boolean isWorking();

    HardwareMeeting.VoipMeetingInfo getVoipMeetingInfo();

    /** Starts the call the server opened (a meeting created or entered). */
    void handleCreateMsg(com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeCreateMsg msg);
}
