package com.tencent.wework.foundation.logic;

import stubs.engine.EngineStore;

/**
 * The iLink meeting's device side in the engine: it is told when the network and the audio route of a meeting
 * change. Each report is kept by the engine under the meeting's id ("ilink.meeting.device").
 */
public class IlinkMeetingDevice {
    public static final String TABLE = "ilink.meeting.device";

    private static final IlinkMeetingDevice INSTANCE = new IlinkMeetingDevice();

    public static IlinkMeetingDevice getService() {
        return INSTANCE;
    }

    /** The last report of a meeting. */
    public static final class Report {
        public final String subMeetingId;
        public final int netType;
        public final String networkParam;
        public final int audioDirection;

        Report(String subMeetingId, int netType, String networkParam, int audioDirection) {
            this.subMeetingId = subMeetingId;
            this.netType = netType;
            this.networkParam = networkParam;
            this.audioDirection = audioDirection;
        }
    }

    private Report last(long meetingId) {
        return EngineStore.get().find(TABLE, meetingId);
    }

    /** The device's network changed (netType: the connection's type; param: the network's description). */
    public void NetworkChange(long meetingId, String subMeetingId, int netType, String param) {
        Report r = last(meetingId);
        EngineStore.get().put(TABLE, meetingId, new Report(subMeetingId, netType, param, r == null ? 0 : r.audioDirection));
    }

    /** The audio route changed; direction 1 input, 0 output, -1 both. */
    public void ChangeAudioDevice(long meetingId, String subMeetingId, int direction) {
        Report r = last(meetingId);
        EngineStore.get().put(TABLE, meetingId,
                new Report(subMeetingId, r == null ? 0 : r.netType, r == null ? null : r.networkParam, direction));
    }
}
