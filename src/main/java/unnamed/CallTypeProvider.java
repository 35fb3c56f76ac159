package unnamed;

/** The call modules as other code asks them about the call in progress. */
public final class CallTypeProvider {
    private CallTypeProvider() {
    }

    /** The voice module, which knows whether a call holds the audio device. */
    public static AudioManagerHolder getService() {
        return AudioManagerHolder.get();
    }

    private static final CachedUserInfo.Provider PROVIDER = new CachedUserInfo.Provider();

    /** The cached info of call members. */
    public static CachedUserInfo.Provider getProvider() {
        return PROVIDER;
    }

    /** Calls are restricted while the corp's financial mode closes them. */
    public static boolean isRestricted() {
        return FinancialModeHelper.isVoipClose();
    }

    /** The kind of the call in progress (MultiTalkController's getType); 0 when none. */
    public static int getCallType() {
        com.tencent.wework.multitalk.model.MultiTalkController talk = com.tencent.wework.multitalk.model.MultiTalkController.INSTANCE;
        return talk.isWorking() ? talk.getType() : 0;
    }

    private static final CallTypeProvider INSTANCE = new CallTypeProvider();

    public static CallTypeProvider getInstance() {
        return INSTANCE;
    }

    /** The uuid the talk room knows a member by: the account's own uuid; 0 for a member it gave none. */
    public int getUuid(long vid) {
        return vid == AccountManager2.getSelfVid() ? IdGenerator2.getUuid() : 0;
    }

    /** The kind of call the next call is placed as (1 a colleague's call, 2 a WeChat user's). */
    private static volatile int callType = 1;

    public static void setCallType(int type) {
        callType = type;
    }

    /** The model that carries calls of the current kind. */
    /** The account itself among the current call's members; null without a call. */
    public ContactItem3 getCurrentContact() {
        com.tencent.wework.multitalk.model.BaseTalkModel call = getCurrentCall();
        if (call == null) {
            return null;
        }
        for (ContactItem3 item : call.getMembers()) {
            if (item.member.vid == AccountManager2.getSelfVid()) {
                return item;
            }
        }
        return null;
    }

    public static com.tencent.wework.multitalk.model.BaseTalkModel getCurrentCall() {
        return com.tencent.wework.multitalk.model.MultiTalkController.INSTANCE_AS_BASE;
    }

    /** Calls go through the meeting SDK (the corp's setting "voip.meetingSdk"). */
    public static boolean isMeetingSdkEnabled() {
        return stubs.engine.EngineStore.get().getBool("voip.meetingSdk", false);
    }

    /** The talk room SDK that carries the calls is not set up yet. */
    public static boolean isSdkApiNull() {
        return !com.tencent.wecall.talkroom.model.TalkRoomSdkImpl.getInstance().isInited;
    }

    /** Takes the audio device for a call of the kind; false when another call holds it. */
    public static boolean acquireLock(int kind) {
        return AudioManagerHolder.get().acquireLocked(kind);
    }

    /** Where the meeting being created was started from. */
    private static volatile int createScene;

    public static void setCreateScene(int scene) {
        createScene = scene;
    }

    public static int getCreateScene() {
        return createScene;
    }

    /** The session that runs voice meetings. */
    public static com.tencent.wework.multitalk.model.CallSession getCurrentSession() {
        return com.tencent.wework.multitalk.model.VoipMeetingSession.INSTANCE;
    }

    /** No call holds the phone any more: the next call goes out as a colleague's call. */
    public static void reset() {
        callType = 1;
        createScene = 0;
    }

    /** The kind of call the next call is placed as. */
    public int getType() {
        return callType;
    }

    /** The view that a half-opened folding phone shows the call in; null when it shows none. */
    private android.view.View hoverView;

    public void setHoverView(android.view.View view) {
        hoverView = view;
    }

    public android.view.View getHoverView() {
        return hoverView;
    }

    /** Where the call's screens hear its events: the call in progress. */
    public com.tencent.wework.multitalk.model.BaseTalkModel getVoipEventManager() {
        return getCurrentCall();
    }

    /** The member's invite state shows while the member is among the call's members. */
    public boolean isInviteStateVisible(long vid) {
        return getCurrentCall().getMemberVidList().contains(vid);
    }

    /** The next call goes out as a WeChat user's call (kind 2). */
    public static boolean isWxCallType() {
        return callType == 2;
    }

    /** The model of the call in progress, as the call screens drive it. */
    public static com.tencent.wework.multitalk.model.BaseTalkModel getVoipSdkApi() {
        return getCurrentCall();
    }

    /** The model of the call in progress, as its pages (the shared document's) drive it. */
    public static com.tencent.wework.multitalk.model.BaseTalkModel getCurrentModel() {
        return getCurrentCall();
    }
}
