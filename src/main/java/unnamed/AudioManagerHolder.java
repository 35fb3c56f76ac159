package unnamed;

/**
 * The voice module's API as the other modules look it up (get() / getInstance()).
 */
public class AudioManagerHolder implements com.tencent.wework.voip.api.IVoip {
    /** Event topic on which the PCM voice recorder reports a recording failure the user is guided through. */
    public static final String MMPcmRecorder_TOPIC_RECORD_GUILD_ERROR = "topic_record_guild_error";

    private static final AudioManagerHolder INSTANCE = new AudioManagerHolder();

    public static AudioManagerHolder get() {
        return INSTANCE;
    }

    public static AudioManagerHolder getInstance() {
        return INSTANCE;
    }

    public String get_MMPcmRecorder_TOPIC_RECORD_GUILD_ERROR() {
        return MMPcmRecorder_TOPIC_RECORD_GUILD_ERROR;
    }

    /**
     * True while a call holds the microphone (the phone is in a call or a VoIP session); with
     * showTip the user is told why nothing else can record now.
     */
    public boolean checkVoip(boolean showTip) {
        android.media.AudioManager audio = (android.media.AudioManager) com.tencent.wework.common.utils.WwUtil.appContext
                .getSystemService(android.content.Context.AUDIO_SERVICE);
        int mode = audio == null ? android.media.AudioManager.MODE_NORMAL : audio.getMode();
        boolean inCall = mode == android.media.AudioManager.MODE_IN_CALL
                || mode == android.media.AudioManager.MODE_IN_COMMUNICATION;
        if (inCall && showTip) {
            ToastUtil.showResToast(StringRes4.voipBusy);
        }
        return inCall;
    }

    /** The device adapter settings the voice engine uses, as the server last handed them out. */
    public volatile String adapterConfig = "";

    /** Reads the server's device adapter settings again (after a sync). */
    public void updateAdapterConfig() {
        adapterConfig = stubs.engine.EngineStore.get().getSetting("audio.adapter_config", "");
    }

    private static final String VOIP_PACKAGE = "com.tencent.wework.voip.";
    private static final String MULTITALK_PACKAGE = "com.tencent.wework.multitalk.";

    public VoipWatchDog initVoipWatchDog() {
        return new VoipWatchDog();
    }

    /** A page of the call modules (one-to-one calls and multi-person talks). */
    public boolean isVoipCallActivity(android.app.Activity activity) {
        if (activity == null) {
            return false;
        }
        String name = activity.getClass().getName();
        return name.startsWith(VOIP_PACKAGE) || name.startsWith(MULTITALK_PACKAGE);
    }

    /** Call records kept while the app was away are sent on return (the engine's "voip_archive" table is emptied into the report). */
    public void reportVoipArchive() {
        stubs.engine.EngineStore store = stubs.engine.EngineStore.get();
        for (Long id : store.ids("voip_archive")) {
            store.put("report", store.nextId(), store.remove("voip_archive", id));
        }
    }

    /** Call kinds (genInviteType): voice, video, and the remote-control flag added to either. */
    public static final int INVITE_VOICE = 1;
    public static final int INVITE_VIDEO = 2;
    public static final int INVITE_REMOTE_CTRL = 0x100;
    /** The calls the call module made: table "voip.call", each a VoipCall by its id. */
    public static final String TABLE_CALL = "voip.call";

    /** One call going out. */
    public static final class VoipCall {
        public final long scene;
        public final int inviteType;
        public final java.util.List<Long> members;

        VoipCall(long scene, int inviteType, java.util.List<Long> members) {
            this.scene = scene;
            this.inviteType = inviteType;
            this.members = members;
        }
    }

    /** The kind of the audio device's holder (1 a call, 2 a WeChat call); 0 when free. */
    private int mLockedBy;

    /** Takes the audio device for a call of the kind; false when another call holds it. */
    public synchronized boolean acquireLocked(int kind) {
        if (mLockedBy != 0 && mLockedBy != kind) {
            return false;
        }
        mLockedBy = kind;
        return true;
    }

    public synchronized void releaseLocked() {
        mLockedBy = 0;
    }

    /** Whether a call may not go out now: the device is held by a call already. */
    public synchronized boolean shouldExceptionInterruptOutCall(android.content.Context context) {
        if (mLockedBy != 0) {
            ToastUtil.show(com.tencent.wework.common.utils.WwUtil.getString(StringIds2.notAvailable));
            return true;
        }
        return false;
    }

    public int genInviteType(boolean multi, boolean video, com.tencent.wework.voip.api.VoipUtil_EmRemoteCtrl remoteCtrl) {
        return (video ? INVITE_VIDEO : INVITE_VOICE)
                | (remoteCtrl != com.tencent.wework.voip.api.VoipUtil_EmRemoteCtrl.NO ? INVITE_REMOTE_CTRL : 0);
    }

    /** A deleted member stops a call to a colleague (told with a toast); a foreigner's call goes on. */
    public OtherMemberDeletedChecker buildOnCheckOtherMemberDeletedCallback(android.content.Context context, int scene) {
        return (member, foreigner) -> {
            if (foreigner) {
                return false;
            }
            ToastUtil.show(com.tencent.wework.common.utils.WwUtil.getString(StringIds2.deletedUserToast));
            return true;
        };
    }

    /** Starts a call of the members: the call module keeps it, and the audio lock is let go when it ends. */
    public void outCall(android.content.Context context, long scene, int inviteType, boolean fromGroup, java.util.List<Long> members) {
        stubs.engine.EngineStore store = stubs.engine.EngineStore.get();
        store.put(TABLE_CALL, store.nextId(), new VoipCall(scene, inviteType, new java.util.ArrayList<>(members)));
        store.notifyChanged(TABLE_CALL, 0L);
        if (!com.tencent.wework.multitalk.model.MultiTalkController.INSTANCE.outCall(context, inviteType, members)) {
            releaseLocked();
        }
    }
    /** Which meeting the account is in: 1 a meeting of the meeting app, 0 the app's own ("meeting.dataType"). */
    public int getTmMeetingDataType() {
        return (int) stubs.engine.EngineStore.get().getLong("meeting.dataType", 0L);
    }

    /** The meeting the account is in now ("meeting.currentId"), 0 for none. */
    public long getMeetingId() {
        return stubs.engine.EngineStore.get().getLong("meeting.currentId", 0L);
    }

    /** The cloud meetings' main page. */
    public android.content.Intent obtainIntent_CloudMeetingMainActivity(android.content.Context context) {
        return new android.content.Intent(context, com.tencent.wework.common.list.BaseContentActivity.class)
                .putExtra("fragment_class", "com.tencent.wework.multitalk.controller.meeting.cloudmeeting.CloudMeetingMainActivity");
    }

    public static final String CLOUD_MEETING_MAIN_ACTIVITY = "com.tencent.wework.multitalk.controller.meeting.cloudmeeting.CloudMeetingMainActivity";

    /** How many can be in one voice call (the corp's setting "voip.maxSize", 9 when not set). */
    public int getVoipMaxSize() {
        try {
            return Integer.parseInt(stubs.engine.EngineStore.get().getSetting("voip.maxSize", "9"));
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /** A member with a hidden number is called by voice instead: asks the account, answers whether to go on. */
    public void pstnToVoipCallHideNumberForUser(android.app.Activity activity, com.tencent.weworklocal.foundation.model.User user, Callback3<Boolean> callback) {
        if (callback != null) callback.call(user != null);
    }

    /** Records the voice message name to its file: refused (listener.onError) while a call holds the microphone. */
    public void startRecord(String name, com.tencent.wework.audio.AudioConfig.RECMODE mode, SpeexListener listener) {
        if (checkVoip(false)) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        VoiceRecordConfig config = new VoiceRecordConfig();
        config.fileName = name;
        config.listener = listener;
        VoiceRecordManager.getInstance().startRecord(config);
    }

    /** A call holds the audio device now. */
    public synchronized boolean isVoipWorking() {
        return mLockedBy != 0;
    }

    /** Calls of the conversation go through the meeting app: it is a group and the corp uses the meeting app. */
    public boolean isConvTencentMeeting(long convId) {
        ConversationItem2 item = ConversationManager.get().getConversationItem(convId);
        return item != null && item.isGroupChat() && ConfigManager2.getInstance().tencentMeetingEnable();
    }

    /** A call of this many members is held in the meeting app: more than a voice call takes. */
    public boolean isConvTencentMeetingPersonLimitEnable(int personCount) {
        return personCount > getVoipMaxSize();
    }

    /** Whether the link is a scheduled voice meeting's share link (setting "voip.appointShareUrl" gives the prefix). */
    public boolean isVoipMeetingAppointShareUrl(String url) {
        String prefix = stubs.engine.EngineStore.get().getSetting("voip.appointShareUrl", "https://work.weixin.qq.com/webapp/voipmeeting/");
        return url != null && !prefix.isEmpty() && url.startsWith(prefix);
    }

    /** A player for the incoming-call ring. */
    public RingPlayer createRingPlayer() {
        return new RingPlayer(com.tencent.wework.common.utils.WwUtil.appContext);
    }

    /** An attachment's name as a message shows it: a file's own name, else a word for its kind. */
    public String getRichTextMsgAttachName(com.tencent.wework.foundation.model.pb.WwOpenapi.RichTextMsgAttach attach) {
        if (attach == null) return "";
        if (attach.safeFileAttach != null && attach.safeFileAttach.name.length > 0) {
            return new String(attach.safeFileAttach.name, java.nio.charset.StandardCharsets.UTF_8);
        }
        if (attach.ftnfile != null && attach.ftnfile.fileName.length > 0) {
            return new String(attach.ftnfile.fileName, java.nio.charset.StandardCharsets.UTF_8);
        }
        if (attach.link != null) return com.tencent.wework.common.utils.WwUtil.getString(StringRes8.attach_link);
        if (attach.ftnvideo != null) return com.tencent.wework.common.utils.WwUtil.getString(StringRes8.attach_video);
        if (attach.image.length > 0) return com.tencent.wework.common.utils.WwUtil.getString(StringRes8.attach_image);
        return com.tencent.wework.common.utils.WwUtil.getString(StringRes8.unsupported_file_type);
    }

    private final AudioManagerProxy audioManagerProxy = new AudioManagerProxy();

    /** The audio of the call screens: focus, mode, speaker and the device listeners. */
    public AudioManagerProxy getAudioManager() {
        return audioManagerProxy;
    }
}
