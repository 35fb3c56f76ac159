package com.tencent.wework.multitalk.model;

import android.content.Context;
import android.os.SystemClock;

import com.tencent.wecall.talkroom.model.TalkRoomListener;
import com.tencent.wecall.talkroom.model.TalkRoomSdkImpl;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.data.VoipEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager2;
import unnamed.AudioManagerHolder;
import unnamed.FlagUtil;
import unnamed.IdGenerator2;
import unnamed.VoidCallback;
import unnamed.WwLog;

/**
 * The call with colleagues in progress on this phone (two or more members, or a meeting), over the talk room SDK:
 * an outgoing call enters a talk room, the call talks once the room is entered, and hanging up leaves it. When the
 * call ends, the conversation with the colleague gets the call's record.
 */
public class MultiTalkController extends BaseTalkModel implements TalkRoomListener {
    private static final String TAG = "MultiTalkController";
    public static final MultiTalkController INSTANCE = new MultiTalkController();
    public static final BaseTalkModel INSTANCE_AS_BASE = INSTANCE;

    /** When the room was entered (elapsed real time), 0 while the call still rings. */
    private long talkStartMillis;
    /** The call's state flags while a document is shared into it. */
    public static final int FLAG_SHARE_DOC = 192;
    private boolean inRoom;

    /** A meeting is kind 5, any other group call kind 1. */
    @Override
    public int getType() {
        return FlagUtil.hasFlag(talkFlags, FLAG_MEETING) ? 5 : 1;
    }

    @Override
    public boolean isWorking() {
        return !members.isEmpty() && !ended;
    }

    public boolean isVoipWorking() {
        return isWorking();
    }

    /** A member as the call screens order it: its vid, its order in the room, its rank and name. */
    public static final class MemberInfo {
        public final long vid;
        public final int order;
        public final int rank;
        public String name;

        public MemberInfo(long vid, int order, int rank, String name) {
            this.vid = vid;
            this.order = order;
            this.rank = rank;
            this.name = name;
            this.priority = order;
        }

        /** Where the call screens list the member: its order in the room. */
        public final int priority;

        /** A member known by its name in the room (its rank the room's last). */
        public MemberInfo(long vid, int order, String name, String extra) {
            this(vid, order, Integer.MAX_VALUE, name);
        }
    }

    /** The remote control of a customer-service call: the two switches its floating menu turns. */
    public static final class RemoteCtrl {
        private volatile boolean first;
        private volatile boolean second;
        private volatile boolean active;

        public boolean isActive() {
            return active;
        }

        public boolean isFirstEnabled() {
            return first;
        }

        public void setFirstEnabled(boolean enabled) {
            first = enabled && active;
        }

        public boolean isSecondEnabled() {
            return second;
        }

        public void setSecondEnabled(boolean enabled) {
            second = enabled && active;
        }
    }

    private final RemoteCtrl remoteCtrl = new RemoteCtrl();

    public RemoteCtrl getRemoteCtrl() {
        return remoteCtrl;
    }

    /** Ends the remote control of the call (its switches turn off); the call goes on. */
    public void endRemoteControl() {
        remoteCtrl.active = false;
        remoteCtrl.first = false;
        remoteCtrl.second = false;
    }

    /** The call's flags as the floating window reads them (8: this device is in the call). */
    public int getStatusFlags() {
        return talkFlags;
    }

    /** The call has entered its room and talks. */
    public boolean isTalking() {
        return inRoom && !ended;
    }

    /** How long the call has talked, in seconds (0 while it rings). */
    public long getTalkSeconds() {
        return talkStartMillis == 0 ? 0 : (SystemClock.elapsedRealtime() - talkStartMillis) / 1000;
    }

    /**
     * Sets up the talk room SDK for the signed-in account (the app is its client, the corp its client id, the
     * account its auth code) and signs in; then runs onReady. False when it can't be set up.
     */
    public static boolean initSdkApi(final Runnable onReady) {
        return initSdkApi(onReady, null);
    }

    private static boolean initSdkApi(final Runnable onReady, final VoidCallback onFailed) {
        TalkRoomSdkImpl sdk = TalkRoomSdkImpl.getInstance();
        String corpId = String.valueOf(AccountManager2.getCorpId());
        if (IdGenerator2.getAppId() == null || IdGenerator2.getAppId().isEmpty()) {
            IdGenerator2.setAppId(WwUtil.appContext.getPackageName());
        }
        if (!sdk.isInited || !corpId.equals(IdGenerator2.getClientId())) {
            sdk.setContext(WwUtil.appContext, corpId);
            sdk.init(corpId);
        }
        sdk.setTalkRoomListener(INSTANCE);
        if (IdGenerator2.getUuid() != 0) {
            onReady.run();
            return true;
        }
        return sdk.reqAuth(String.valueOf(AccountManager2.getSelfVid()), new VoidCallback() {
            @Override
            public void onSuccess() {
                onReady.run();
            }

            @Override
            public void onFail() {
                WwLog.logWarnDev(TAG, "initSdkApi auth failed");
                INSTANCE.finishTalk();
                if (onFailed != null) {
                    onFailed.onFail();
                }
            }
        });
    }

    /**
     * Calls the members (the caller first) with a voice or video call (inviteType as
     * AudioManagerHolder.genInviteType gives it) and opens the call screen. False when a call is in progress already.
     */
    public boolean outCall(Context context, int inviteType, List<Long> vids) {
        if (isWorking() || vids == null || vids.size() < 2) {
            return false;
        }
        int flags = FLAG_ANSWERED;
        if (FlagUtil.hasFlag(inviteType, AudioManagerHolder.INVITE_VIDEO)) {
            flags |= FLAG_VIDEO;
        }
        remoteCtrl.active = FlagUtil.hasFlag(inviteType, AudioManagerHolder.INVITE_REMOTE_CTRL);
        if (!enterTalk(flags, vids)) {
            return false;
        }
        WwUtil.startActivity(context, VoipCallActivity.buildIntent(context, "out-call"));
        return true;
    }

    /**
     * Takes the meeting room the call service joined (its members, the one who opened it first) as the call on this
     * phone: a meeting, which its host starts on the call screen. False when a call is in progress already.
     */
    public boolean enterMeeting(List<Long> vids, boolean video) {
        if (isWorking() || vids == null || vids.isEmpty()) {
            return false;
        }
        remoteCtrl.active = false;
        return enterTalk(FLAG_ANSWERED | FLAG_MEETING | (video ? FLAG_VIDEO : 0), vids);
    }

    private boolean enterTalk(int flags, List<Long> vids) {
        // the call's VoIP SDK API hears the call from its start: its room, its ring, when it talks
        unnamed.VoipServiceManager.getSdkApi();
        talkStartMillis = 0;
        convId = 0;
        inRoom = false;
        startTalk(flags, vids);
        notifyEvent(VoipEvent.STATE_RING);
        boolean started = initSdkApi(() -> TalkRoomSdkImpl.getInstance().enterMultiTalk(null, null, 0L, false, null));
        if (!started) {
            finishTalk();
        }
        return started;
    }

    /** Calls the members from the conversation (outCall of the members). */
    @Override
    public void outCall(android.app.Activity activity, long convId, int inviteType, boolean strongIsGroup, List<Long> vids) {
        if (outCall(activity, inviteType, vids)) {
            this.convId = convId;
        }
    }

    /** Documents may be shared into this call: it is a call of several or a meeting. */
    public boolean isShareDocEnabled() {
        return isWorking() && isMultiTalkType();
    }

    /**
     * Shares the message's document into the call: its pages (the document's file) show on the call screens, and this
     * phone's user is the sharer. False when the call takes no documents, another member shares, or the message has
     * no file.
     */
    @Override
    public boolean startShareDoc(com.tencent.wework.msg.api.IMsgItem item) {
        if (!isShareDocEnabled() || isRemoteSharing() || item == null) {
            return false;
        }
        shareDocHelper.init(this, null);
        if (!shareDocHelper.startShare(item, isSharing())) {
            return false;
        }
        String url = item.getFileUrl() == null || item.getFileUrl().isEmpty() ? item.getFileId() : item.getFileUrl();
        int slash = url.lastIndexOf('/');
        long self = AccountManager2.getSelfVid();
        sharedDocInfo.vid = self;
        sharedDocInfo.type = 1;
        sharedDocInfo.name = item.getName() == null ? DEFAULT_DOC_NAME : item.getName();
        sharedDocInfo.page = 0;
        sharedDocInfo.source = new unnamed.ShareDocSource(url.substring(0, slash + 1), url.substring(slash + 1));
        talkFlags |= FLAG_SHARE_DOC;
        meetingState.memberFlags.put(self, getMemberFlags(self) | 128);
        notifyEvent(VoipEvent.STATE_SCENE_CHANGE_SHARE_DOC);
        return true;
    }

    /** The share ends: the call's share flags go with it. */
    @Override
    public void stopShareDoc(boolean isPause) {
        if (isSharing()) {
            talkFlags &= ~FLAG_SHARE_DOC;
            long self = AccountManager2.getSelfVid();
            meetingState.memberFlags.put(self, getMemberFlags(self) & ~128);
            shareDocHelper.stopShare();
        }
        super.stopShareDoc(isPause);
    }

    /** A document is being shared into the call now (the call's share-document state flags). */
    public boolean isSharingDocument() {
        return isWorking() && FlagUtil.hasFlag(talkFlags, FLAG_SHARE_DOC);
    }

    /** Hangs up: leaves the room (the call then ends), or ends a call that still rings. */
    public void hangUp() {
        if (ended) {
            return;
        }
        if (inRoom) {
            TalkRoomSdkImpl.getInstance().exitMultiTalk(1, 0);
        } else {
            finishTalk();
        }
    }

    @Override
    public void onRoomEntered(String groupId, int roomId, long roomKey) {
        if (ended) {
            return;
        }
        inRoom = true;
        talkStartMillis = SystemClock.elapsedRealtime();
        notifyEvent(VoipEvent.STATE_TALK_READY);
    }

    @Override
    public void onRoomExited(String groupId, int reason) {
        finishTalk();
    }

    /** Ends the call: the audio device is let go and the conversation gets the record. */
    private void finishTalk() {
        if (ended) {
            return;
        }
        stopShareDoc(false);
        long seconds = getTalkSeconds();
        boolean talked = inRoom;
        inRoom = false;
        List<Long> vids = new ArrayList<>(members);
        endRemoteControl();
        if (isMeeting()) {
            // a meeting leaves the room the call service joined for it, and the meeting list loads it again
            unnamed.VoipServiceByILink.getInstance().hangup(1);
            WwUtil.getSingletonHelper().sendEvent("CLOUD_MEETING_TOPIC", 102, 0, 0, null);
        }
        endTalk();
        AudioManagerHolder.get().releaseLocked();
        sendRecord(vids, talked, seconds);
    }

    /** A call with one colleague leaves its record in their single chat: its kind and how long it talked. */
    private void sendRecord(List<Long> vids, boolean talked, long seconds) {
        long self = AccountManager2.getSelfVid();
        List<Long> peers = new ArrayList<>();
        for (Long vid : vids) {
            if (vid != self) {
                peers.add(vid);
            }
        }
        if (peers.size() != 1) {
            return;
        }
        String kind = WwUtil.getString(isVideoCall() ? unnamed.StringIds2.videoCall : unnamed.StringIds2.voiceCall);
        String text = talked
                ? WwUtil.getString(com.tencent.wework.R.string.voip_call_record_duration, kind,
                        String.format(java.util.Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60))
                : WwUtil.getString(com.tencent.wework.R.string.voip_call_record_cancelled, kind);
        com.tencent.weworklocal.foundation.logic.ConversationService.getService().SendMessageToSingle(peers.get(0),
                com.tencent.wework.msg.model.MessageManager.buildMessage(2,
                        com.tencent.wework.msg.model.MessageManager.buildRichMessage(text, null)), null);
    }

    /** What a call placed through the call service is set up with: its room and its members. */
    public static final class SessionConfig {
        public String roomInfo;
        public List<MemberInfo> memberInfo = new ArrayList<>();
    }

    public final SessionConfig sessionConfig = new SessionConfig();
    /** An invite nobody took within its time ends the call (message 1). */
    private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper(), msg -> {
        if (msg.what == 1 && isWorking() && !isTalking()) {
            finishTalk();
        }
        return true;
    });
    private Runnable pendingOutCall;

    public static unnamed.MultiTalkSession getSession(MultiTalkController controller) {
        return TalkRoomSdkImpl.getInstance();
    }

    public static android.os.Handler getHandler(MultiTalkController controller) {
        return controller.handler;
    }

    /** The call waiting to go out once the talk room is set up (null: none). */
    public void setPendingOutCall(Runnable pending) {
        pendingOutCall = pending;
    }

    public Runnable getPendingOutCall() {
        return pendingOutCall;
    }

    /** The call's members are the list's, in its order. */
    public static void applyMemberList(MultiTalkController controller, com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMemberList list) {
        List<Long> vids = new ArrayList<>();
        if (list != null && list.memberList != null) {
            for (com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMember m : list.memberList) {
                if (m != null) {
                    vids.add(m.vid);
                }
            }
        }
        controller.refreshMembers(vids);
    }

    /** Sets up the talk room for a call of the kind, then tells the callback it is ready (or that it failed). */
    public static boolean initSdkApi(MultiTalkController controller, int callType, VoidCallback callback) {
        boolean sent = initSdkApi(callback::onSuccess, callback);
        if (!sent) {
            callback.onFail();
        }
        return sent;
    }

    /** The call entered its room (it talks). */
    @Override
    public boolean isInRoom() {
        return inRoom;
    }
}
