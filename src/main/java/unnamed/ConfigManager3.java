package unnamed;

/** The voip configuration: on while the talk room is set up; load reads the stored values again. */
public class ConfigManager3 {
    private static final ConfigManager3 INSTANCE = new ConfigManager3();

    private volatile boolean enabled = false;
    private volatile long loadedAt = 0;

    public static ConfigManager3 getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void load() {
        loadedAt = System.currentTimeMillis();
    }

    public long getLoadedAt() {
        return loadedAt;
    }

    public static ConfigManager3 get() {
        return INSTANCE;
    }

    /** The app's name as the call's notices show it. */
    public String getAppName() {
        return com.tencent.wework.common.utils.WwUtil.appContext.getApplicationInfo()
                .loadLabel(com.tencent.wework.common.utils.WwUtil.appContext.getPackageManager()).toString();
    }

    /** Hands the account's vid on (the meeting pages open by it). */
    public void resolveVid(long vid, kotlin.jvm.functions.Function1<Long, kotlin.Unit> callback) {
        callback.invoke(vid);
    }

    /** Whether a meeting's members are all of the account's corp: "1", else "0". */
    public byte[] calcLocalInterior(com.tencent.wework.foundation.model.pb.VoipConference.MeetingMember[] members) {
        long corp = ServerTimeUtil.getCorpId();
        boolean interior = true;
        if (members != null) {
            for (com.tencent.wework.foundation.model.pb.VoipConference.MeetingMember m : members) {
                com.tencent.weworklocal.foundation.model.User u = m == null ? null : com.tencent.weworklocal.foundation.model.User.find(m.memberVid);
                interior &= u != null && u.getCorpId() == corp;
            }
        }
        return (interior ? "1" : "0").getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    public byte[] calcLocalInteriorByVids(java.util.ArrayList<Object> vids) {
        long corp = ServerTimeUtil.getCorpId();
        boolean interior = true;
        for (Object o : vids) {
            com.tencent.weworklocal.foundation.model.User u = o instanceof Long ? com.tencent.weworklocal.foundation.model.User.find((Long) o) : null;
            interior &= u != null && u.getCorpId() == corp;
        }
        return (interior ? "1" : "0").getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Meetings may be started from a conversation (the corp's setting "voip.convMeeting", on unless turned off). */
    public boolean isConvMeetingEnabled() {
        return stubs.engine.EngineStore.get().getBool("voip.convMeeting", true);
    }

    /** Every meeting goes over the meeting SDK (the corp's setting "voip.forceMeetingSdk"). */
    public boolean isForceTencentMeeting() {
        return stubs.engine.EngineStore.get().getBool("voip.forceMeetingSdk", false);
    }

    /** The members of a call as the call screens order them: in the list's order, by name. */
    public java.util.List<com.tencent.wework.multitalk.model.MultiTalkController.MemberInfo> toMemberInfo(
            com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMemberList list) {
        java.util.List<com.tencent.wework.multitalk.model.MultiTalkController.MemberInfo> out = new java.util.ArrayList<>();
        if (list != null && list.memberList != null) {
            int order = 0;
            for (com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMember m : list.memberList) {
                if (m != null) {
                    out.add(new com.tencent.wework.multitalk.model.MultiTalkController.MemberInfo(m.vid, order++, order, m.username));
                }
            }
        }
        return out;
    }

    /** Plays a voice message of the talk room's call from its file: the voice player plays it when the file is there. */
    public boolean startPlay(VoiceMsgInfo info, String filePath, boolean speakerOn, PlayerListener listener) {
        return AudioPlayerEngine.getInstance().startPlayFile(filePath, speakerOn, listener);
    }

    /** The module the call's page events are counted under. */
    public String getReportId() {
        return "voip";
    }

    /** The local configuration shows the call's own notification even where push would. */
    public boolean isLocalPushForced() {
        return ConfigManager2.getInstance().getConfigOptionBooleanValue("is_force_show_voip_local_push");
    }
}
