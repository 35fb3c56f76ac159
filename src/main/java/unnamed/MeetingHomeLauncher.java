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
        return get();
    }

    /** Starts a call of the members (param.vids; inviteType 1 video, 2 voice) through the call module. */
    public void startILinkVoIP(com.tencent.wework.meeting.api.ILinkVoIPCreateParam param) {
        if (param == null || param.vids == null || param.vids.length == 0) {
            return;
        }
        AudioManagerHolder.get().outCall(com.tencent.wework.common.utils.WwUtil.appContext, 0L,
                param.inviteType == 1 ? AudioManagerHolder.INVITE_VIDEO : AudioManagerHolder.INVITE_VOICE, false,
                com.tencent.wework.common.utils.WwUtil.toLongList(param.vids));
    }}
