package unnamed;

import com.tencent.wecomponent.MK;
import com.tencent.wework.meeting.api.IMeeting;

/** The meeting module's API, as callers reach it. */
public final class MeetingHomeLauncher {
    private MeetingHomeLauncher() {
    }

    public static MeetingHomeLauncher get() {
        return INSTANCE;
    }

    public static IMeeting getInstance() {
        return MK.service(IMeeting.class);
    }
    private static final MeetingHomeLauncher INSTANCE = new MeetingHomeLauncher();

    public boolean shouldHidenMeetingEntrance() {
        return !ConfigManager2.get().tencentMeetingEnable();
    }

    /** Reports how the native (Oboe) audio fared: the code, where, a value and the error text. */
    public void commonOboeAudioOssReport(int code, String where, int value, String message) {
        Logger3.warn("MeetingHomeLauncher", "oboe audio", code, where, value, message);
        com.tencent.wework.statistics.SS.reportCount(78502734, "oboe_audio_" + code, where, value);
    }

    /** Starts a call of the members (param.vids; inviteType 1 video, 2 voice) through the call module. */
    public void startILinkVoIP(com.tencent.wework.meeting.api.ILinkVoIPCreateParam param) {
        if (param == null || param.vids == null || param.vids.length == 0) {
            return;
        }
        AudioManagerHolder.get().outCall(com.tencent.wework.common.utils.WwUtil.appContext, 0L,
                param.inviteType == 1 ? AudioManagerHolder.INVITE_VIDEO : AudioManagerHolder.INVITE_VOICE, false,
                com.tencent.wework.common.utils.WwUtil.toLongList(param.vids));
    }
}
