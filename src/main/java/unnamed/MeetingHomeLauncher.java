package unnamed;

/** Starts calls and meetings from a contact. */
public class MeetingHomeLauncher {
    private static final MeetingHomeLauncher INSTANCE = new MeetingHomeLauncher();

    public static MeetingHomeLauncher get() {
        return INSTANCE;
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
    private MeetingHomeLauncher() {
    }

    public static IMeeting getInstance() {
        return get();
    }}
