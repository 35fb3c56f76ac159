package com.tencent.wework.multitalk.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.multitalk.data.IOnVoipEventLisnter;
import com.tencent.wework.multitalk.data.VoipEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.FlagUtil;

/**
 * A call in progress as the call screens see it: its kind, its flags, its members, whether it is answered or ended,
 * and the listeners that hear each change. The kinds of call (a call with one colleague, a group call, a meeting)
 * extend it.
 */
public abstract class BaseTalkModel implements unnamed.CallModel, unnamed.MessageDelegate, MultiTalkSession {
    /** The flags of a call: its members are video members. */
    public static final int FLAG_VIDEO = 268435456;
    /** The call is a meeting (with a host). */
    public static final int FLAG_MEETING = 4;
    /** The call was answered on this device. */
    public static final int FLAG_ANSWERED = 8;

    private final List<IOnVoipEventLisnter> listeners = new CopyOnWriteArrayList<>();
    protected final List<Long> members = new ArrayList<>();
    protected int talkFlags;
    protected int callMode;
    protected boolean ended;
    protected boolean hostmanReadyEnabled;
    protected long ownerVid;

    /** The kind of call (2 a call with one colleague, 5 a meeting …). */
    public abstract int getType();

    public abstract boolean isWorking();

    public int getTalkFlags() {
        return talkFlags;
    }

    public int getFlags() {
        return talkFlags;
    }

    public int getCallMode() {
        return callMode;
    }

    public boolean isEnded() {
        return ended;
    }

    public boolean isVideoCall() {
        return FlagUtil.hasFlag(talkFlags, FLAG_VIDEO);
    }

    /** The vids of the call's members, the caller first. */
    public List<Long> getMemberVidList() {
        return new ArrayList<>(members);
    }

    /**
     * The members as the member grid shows them: each with whether they are of the account's corp, have a head
     * image, and are outside the corp, and whether their microphone is on (headerItem; isMarked in a video meeting).
     */
    public List<unnamed.ContactItem3> getMembers() {
        long corp = unnamed.ServerTimeUtil.getCorpId();
        List<unnamed.ContactItem3> items = new ArrayList<>();
        for (WwPvmerge.PVMergeMember member : getMemberList(true)) {
            unnamed.ContactItem3 item = new unnamed.ContactItem3(member);
            com.tencent.weworklocal.foundation.model.User user = com.tencent.weworklocal.foundation.model.User.find(member.vid);
            item.isSelfCorp = user != null && user.getCorpId() == corp;
            item.isExternal = user != null && !item.isSelfCorp;
            item.hasHeadUrl = member.headurl != null && !member.headurl.isEmpty();
            item.pending = meetingState.pendingMembers.contains(member.vid);
            item.entered = isInRoom() && !item.pending;
            item.videoOn = isVideoOn(member.vid);
            item.streaming = item.videoOn && item.entered;
            item.speaking = meetingState.talkingMembers.contains(member.vid);
            item.headerItem = isAudioOn(member.vid);
            item.isMarked = isVideoMeeting() && item.headerItem;
            items.add(item);
        }
        return items;
    }

    /** A meeting (not a call): the meeting flag of the talk. */
    public boolean isMeeting() {
        return FlagUtil.hasFlag(talkFlags, FLAG_MEETING);
    }

    /** When the meeting was ready to talk, 0 before. */
    public long getMeetingTime() {
        return meetingState.talkReadyTime;
    }

    /** A call of two is shown in the small scene. */
    public boolean isSmallScene() {
        return members.size() <= 2;
    }

    /** The member grid ends with an invite cell: the account owns a call of several that has room for more. */
    public boolean needsExtraItem() {
        return isMultiTalkType() && ownerVid == unnamed.AccountManager2.getSelfVid()
                && members.size() < unnamed.AudioManagerHolder.get().getVoipMaxSize();
    }

    /** Starts a call of these flags with these members (the caller first), owned by the caller. */
    public void startTalk(int flags, List<Long> vids) {
        members.clear();
        members.addAll(vids);
        talkFlags = flags;
        ended = false;
        ownerVid = vids.isEmpty() ? 0 : vids.get(0);
        hostmanReadyEnabled = FlagUtil.hasFlag(flags, FLAG_MEETING);
        notifyEvent(VoipEvent.STATE_ENTER_ROOM);
        notifyEvent(VoipEvent.STATE_MEMBER_CHANGE);
    }

    /** Answers the ringing call (with video when asked); the call then talks. */
    public void acceptCall(Context context, boolean withVideo) {
        if (ended) {
            return;
        }
        talkFlags |= FLAG_ANSWERED;
        if (withVideo) {
            talkFlags |= FLAG_VIDEO;
        }
        notifyEvent(VoipEvent.STATE_TALK_READY);
    }

    /** Hangs up: the call ends for this device and the screens hear it. */
    public void endTalk() {
        if (ended) {
            return;
        }
        ended = true;
        notifyEvent(VoipEvent.STATE_EXIT_ROOM);
    }

    /** A meeting waits for its host to start it; this is whether it still does. */
    public boolean isHostmanReadyEnabled() {
        return hostmanReadyEnabled && !ended;
    }

    /** The host starts the meeting. */
    public void hostmanReady() {
        if (!isHostmanReadyEnabled()) {
            return;
        }
        hostmanReadyEnabled = false;
        notifyEvent(VoipEvent.ACTION_HOSTMAN_READY);
        notifyEvent(VoipEvent.STATE_MEETING_START);
    }

    public boolean isMeetingOwner() {
        return ownerVid != 0 && ownerVid == unnamed.AccountManager.getInstance().getVid();
    }

    public void addVoipEventListener(IOnVoipEventLisnter listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeVoipEventListener(IOnVoipEventLisnter listener) {
        listeners.remove(listener);
    }

    public void notifyEvent(VoipEvent event) {
        for (IOnVoipEventLisnter listener : listeners) {
            listener.onVoipEvent(event);
        }
    }

    /** Tells the screens of the change (notifyEvent). */
    public void notifyState(VoipEvent event) {
        notifyEvent(event);
    }

    /** The call is a meeting's room. */
    public boolean isMeetingRoom() {
        return FlagUtil.hasFlag(talkFlags, FLAG_MEETING);
    }

    /** A call setting kept on the phone (asked once prompts and the like), by its key. */
    public boolean getBooleanSetting(int key, boolean defValue) {
        return settings().getBoolean(String.valueOf(key), defValue);
    }

    public void setBooleanSetting(int key, boolean value) {
        settings().edit().putBoolean(String.valueOf(key), value).apply();
    }

    private static SharedPreferences settings() {
        return WwUtil.appContext.getSharedPreferences("voip_settings", Context.MODE_PRIVATE);
    }

    /** The call's room: its id, kind, members and what is shared into it. */
    public final RoomState roomState = new RoomState();
    /** A group call's or meeting's state in its room. */
    public final MultiTalkState meetingState = new MultiTalkState();
    /** A one-to-one WeChat call's state. */
    public final TalkState talkState = new TalkState();
    /** The document shared into the meeting now. */
    public final SharedDocInfo sharedDocInfo = new SharedDocInfo();
    /** The members the call knew of. */
    public final MemberCache memberCache = new MemberCache();

    /** The conversation the call was placed from (0 for none). */
    protected long convId;
    protected boolean cameraOn;
    protected int errorCode;
    protected int serverErrorCode;

    /**
     * Calls the members (the caller first) from the conversation convId with a call of inviteType; a group's call
     * when strongIsGroup.
     */
    public abstract void outCall(android.app.Activity activity, long convId, int inviteType, boolean strongIsGroup, List<Long> vids);

    @Override
    public int getCallFlags() {
        return talkFlags;
    }

    /** The call is on and, for a meeting, its host has started it. */
    @Override
    public boolean isStarted() {
        return isWorking() && !isHostmanReadyEnabled();
    }

    /** A call of more than two members, or a meeting. */
    @Override
    public boolean isMultiTalkType() {
        return members.size() > 2 || FlagUtil.hasFlag(talkFlags, FLAG_MEETING);
    }

    @Override
    public List<WwPvmerge.PVMergeMember> getMemberList(boolean includeSelf) {
        long self = unnamed.AccountManager2.getSelfVid();
        List<WwPvmerge.PVMergeMember> list = new ArrayList<>();
        for (Long vid : members) {
            if (includeSelf || vid != self) {
                list.add(toMember(vid));
            }
        }
        return list;
    }

    private static WwPvmerge.PVMergeMember toMember(long vid) {
        WwPvmerge.PVMergeMember m = new WwPvmerge.PVMergeMember();
        m.vid = vid;
        com.tencent.weworklocal.foundation.model.User user = com.tencent.weworklocal.foundation.model.User.find(vid);
        if (user != null) {
            m.username = user.getDisplayName();
            m.corpname = user.getCorpName() == null ? "" : user.getCorpName();
            m.headurl = user.getHeadUrl() == null ? "" : user.getHeadUrl();
        }
        return m;
    }

    /** The first member other than this account; null when there is none. */
    public WwPvmerge.PVMergeMember getPeerMember() {
        List<WwPvmerge.PVMergeMember> others = getMemberList(false);
        return others.isEmpty() ? null : others.get(0);
    }

    /** The call as this account's side shows it: who placed it. */
    public static final class MemberState {
        public WwPvmerge.PVMergeMember member;
    }

    public MemberState getMemberState() {
        MemberState state = new MemberState();
        state.member = members.isEmpty() ? null : toMember(members.get(0));
        return state;
    }

    /** The caller's name when another member placed the call; "" when this account did. */
    public String getCallerName() {
        if (members.isEmpty() || members.get(0) == unnamed.AccountManager2.getSelfVid()) {
            return "";
        }
        return toMember(members.get(0)).username;
    }

    /** The call was placed from this conversation. */
    public boolean matchesConversation(String topName, long conversationId) {
        return conversationId != 0 && conversationId == convId;
    }

    /** Reports how the user answered a permission the call asked for (the key and whether it was given). */
    public void reportPermissionResult(int key, boolean granted) {
        com.tencent.wework.statistics.Statistics2.reportKv(key, "voip_permission", granted ? 1 : 0);
    }

    public boolean isCameraOn() {
        return cameraOn;
    }

    public void setCameraEnabled(boolean on) {
        cameraOn = on;
    }

    /** This device is in the call (it placed or answered it). */
    public boolean isInCall() {
        return isWorking() && FlagUtil.hasFlag(talkFlags, FLAG_ANSWERED);
    }

    /** The status the call last gave. */
    public static final class CallInfo {
        private final int statusCode;

        CallInfo(int statusCode) {
            this.statusCode = statusCode;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }

    public CallInfo getCallInfo() {
        return new CallInfo(errorCode);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getServerErrorCode() {
        return serverErrorCode;
    }

    public boolean isSpeakerOn() {
        android.media.AudioManager audio = (android.media.AudioManager) WwUtil.appContext.getSystemService(Context.AUDIO_SERVICE);
        return audio != null && audio.isSpeakerphoneOn();
    }

    /** A call is going on (isWorking). */
    public boolean isVoipWorking() {
        return isWorking();
    }

    public boolean isIdle() {
        return !isVoipWorking();
    }

    public boolean isVideoTalkType() {
        return isVideoCall();
    }

    /** A call of this account with one colleague. */
    public boolean isSingleCall() {
        return isWorking() && !isMultiTalkType();
    }

    public boolean isGroupCall() {
        return isWorking() && isMultiTalkType();
    }

    /** Another member placed the call. */
    public boolean isCallIn() {
        return !members.isEmpty() && members.get(0) != unnamed.AccountManager2.getSelfVid();
    }

    /** This account placed the call. */
    public boolean isCallOut() {
        return !members.isEmpty() && members.get(0) == unnamed.AccountManager2.getSelfVid();
    }

    /** The call kind of the SDK that carries it (0 the talk room). */
    public int getSdkType() {
        return 0;
    }

    /** Answers the ringing call, with video unless audioOnly. */
    public void answerCall(boolean audioOnly) {
        acceptCall(WwUtil.appContext, !audioOnly);
    }

    /** The user hangs up. */
    public void endCallByUser() {
        endTalk();
    }

    /** Another call took the audio device: this one ends. */
    public void onLockReleased(boolean otherAcquired) {
        if (otherAcquired) {
            endTalk();
        }
    }

    public void setSpeakerOn(boolean enable) {
        android.media.AudioManager audio = (android.media.AudioManager) WwUtil.appContext.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            audio.setSpeakerphoneOn(enable);
        }
    }

    public void setSpeakerPhone(boolean isOpen) {
        setSpeakerOn(isOpen);
    }

    /** Turns the call's video on or off; the screens hear it. */
    public void setVideoEnabled(boolean enabled) {
        int flags = enabled ? talkFlags | FLAG_VIDEO : talkFlags & ~FLAG_VIDEO;
        if (flags != talkFlags) {
            talkFlags = flags;
            notifyEvent(VoipEvent.STATE_MEMBER_CHANGE);
        }
    }

    /** The conversation the call's notices go to: the colleague of a call with one, else the conversation it came from. */
    public long getNoticeTipsConvId() {
        if (!isMultiTalkType() && members.size() == 2) {
            long self = unnamed.AccountManager2.getSelfVid();
            return members.get(0) == self ? members.get(1) : members.get(0);
        }
        return convId;
    }

    public boolean isTalkingWith(long id) {
        return isVoipWorking() && getNoticeTipsConvId() == id;
    }

    /** The member left the room. */
    public boolean isMemberExited(long vid) {
        unnamed.GroupMemberInfo info = roomState.members.get(vid);
        return info != null && info.exited;
    }

    /** The members' head images; the caller and this account left out unless asked for. */
    public String[] getMemberHeadUrls(boolean includeInviter, boolean includeSelf) {
        List<String> urls = new ArrayList<>();
        long caller = members.isEmpty() ? 0L : members.get(0);
        for (WwPvmerge.PVMergeMember member : getMemberList(includeSelf)) {
            if (includeInviter || member.vid != caller) {
                urls.add(member.headurl);
            }
        }
        return urls.toArray(new String[0]);
    }

    /** The members talking now. */
    public java.util.Set<Long> getTalkingMembers() {
        return meetingState.talkingMembers;
    }

    private final unnamed.MemberList docListeners = new unnamed.MemberList();

    public void registerShareDocListener(unnamed.ControlState listener) {
        if (listener != null && !docListeners.contains(listener)) {
            docListeners.add(listener);
        }
    }

    public void unregisterShareDocListener(unnamed.ControlState listener) {
        docListeners.remove(listener);
    }

    /** Someone shares a document or screen into the call. */
    public boolean isSharing() {
        return sharedDocInfo.vid != 0L;
    }

    public boolean isShareDocRunning() {
        return isSharing() && sharedDocInfo.type == 1;
    }

    public boolean isScreenSharing() {
        return isSharing() && sharedDocInfo.type == 3;
    }

    public boolean isShareDocMode() {
        return isShareDocRunning() || isScreenSharing();
    }

    /** Another member of the call shares. */
    public boolean isRemoteSharing() {
        long vid = sharedDocInfo.vid;
        return vid != 0L && vid != unnamed.AccountManager2.getSelfVid() && members.contains(vid);
    }

    public int getShareDocumentType() {
        return sharedDocInfo.type;
    }

    public long getShareDocVid() {
        return sharedDocInfo.vid;
    }

    public String getShareDocName() {
        return sharedDocInfo.name;
    }

    public int getShareDocPage() {
        return sharedDocInfo.page;
    }

    public void setShareDocPage(int page) {
        sharedDocInfo.page = page;
    }

    public unnamed.ShareDocSource getShareDocSource() {
        return sharedDocInfo.source;
    }

    /** The name of the member who shares. */
    public String getShareDocOwnerName() {
        com.tencent.weworklocal.foundation.model.User user = com.tencent.weworklocal.foundation.model.User.find(sharedDocInfo.vid);
        return user == null ? "" : user.getDisplayName();
    }

    /** The engine session that carries the call's audio and video (the talk room SDK). */
    public unnamed.MultiTalkSession getVoipEngine() {
        return com.tencent.wecall.talkroom.model.TalkRoomSdkImpl.getInstance();
    }

    public unnamed.MultiTalkSession getTalkSession() {
        return getVoipEngine();
    }

    /** The archive prompt is still to be played into the call. */
    public boolean needPlayAuditTips() {
        return meetingState.needPlayAuditTips && !meetingState.auditTipsPlayed;
    }

    /** Adds the member to the call going on; false when there is none or they are in it already. */
    public boolean inviteMember(long vid) {
        if (!isWorking() || vid == 0L || members.contains(vid)) {
            return false;
        }
        members.add(vid);
        notifyEvent(VoipEvent.STATE_MEMBER_CHANGE);
        return true;
    }

    /** The shared document stops (or pauses); the listeners and screens hear it. */
    public void stopShareDoc(boolean isPause) {
        if (!isSharing()) {
            return;
        }
        int type = sharedDocInfo.type;
        sharedDocInfo.reset();
        for (unnamed.ControlState listener : docListeners) {
            listener.onShareDocStop(0, 0, type + 1);
        }
        notifyEvent(VoipEvent.STATE_SCENE_CHANGE_SHARE_DOC);
    }

    /** The microphone may be muted: a call is going on. */
    public boolean isMuteAllowed() {
        return isWorking();
    }

    /** The call rings here: another member placed it and this device has not answered. */
    public boolean isInviteMode() {
        return isWorking() && isCallIn() && !FlagUtil.hasFlag(talkFlags, FLAG_ANSWERED);
    }

    /** This account placed the call (isCallOut). */
    public boolean isOutCall() {
        return isCallOut();
    }

    /** The call screens show the call again. */
    public void updateCallUi() {
        notifyEvent(VoipEvent.STATE_MEMBER_CHANGE);
    }

    /** The sounds of a call, by kind. */
    public static final int RING_CALLING = 1;
    public static final int RING_TONE = 2;
    public static final int RING_HANGUP = 3;
    public static final int RING_NOTICE = 4;
    public static final int RING_HOLD_ON = 5;
    public static final int TONE_END_CALL = 6;
    /** The name a shared document shows until its own is known. */
    public static final String DEFAULT_DOC_NAME = "";

    /** Plays the call's ringtone and tones. */
    public final VoipRinger.Player ringPlayer = new VoipRinger.Player();
    /** The call's share-document helper. */
    public final unnamed.ShareDocManager shareDocHelper = unnamed.ShareDocManager.getInstance();
    /** The call's delayed checks (a member's state, a timeout), by message. */
    public final android.os.Handler eventHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    /** The members who left the call. */
    public final java.util.Set<Long> exitedMembers = new java.util.HashSet<>();
    /** The account may only take part (no sharing, no inviting). */
    public boolean isLimitedMode;
    /** The number of the call placed on this phone, counting up. */
    public int sequenceId;
    /** The members the user picked from the call's screens, and the one invited last. */
    public final UserClicks userClicked = new UserClicks();
    private final CallTimer callTimer = new CallTimer();
    private final CallTimer callRecorder = new CallTimer();
    private final SceneState sceneState = new SceneState();
    private final java.util.List<String> callSteps = new ArrayList<>();
    private int netBadCount;
    private boolean auditTipsPlaying;
    private long sessionId = System.currentTimeMillis();

    /** The members picked from the call's screens (by vid), and the one invited last. */
    public static final class UserClicks {
        public final java.util.Map<Long, WwPvmerge.PVMergeMember> memberMap = new java.util.HashMap<>();
        public WwPvmerge.PVMergeMember inviteMember;

        public void clear() {
            memberMap.clear();
            inviteMember = null;
        }

        public void onCallEnd() {
            clear();
        }
    }

    /** Measures how long a part of the call lasts. */
    public static final class CallTimer {
        private long startMillis;
        private long elapsedMillis;

        public void start() {
            startMillis = android.os.SystemClock.elapsedRealtime();
        }

        public void stop() {
            if (startMillis != 0) {
                elapsedMillis += android.os.SystemClock.elapsedRealtime() - startMillis;
                startMillis = 0;
            }
        }

        public boolean isRunning() {
            return startMillis != 0;
        }

        public long getElapsedMillis() {
            return elapsedMillis + (startMillis == 0 ? 0 : android.os.SystemClock.elapsedRealtime() - startMillis);
        }
    }

    /** What the call's screen shows in its main place: the member whose video or share is on it. */
    public static final class SceneState {
        public static final class Scene {
            public long vid;
        }

        private final Scene active = new Scene();

        public Scene getActiveScene() {
            return active;
        }
    }

    public SceneState getSceneState() {
        return sceneState;
    }

    public CallTimer getCallTimer() {
        return callTimer;
    }

    public CallTimer getCallRecorder() {
        return callRecorder;
    }

    /** The call's length in seconds so far. */
    public int getCallDuration() {
        return (int) (callTimer.getElapsedMillis() / 1000);
    }

    @Override
    public void onTPFEvent(String topic, int msgCode, int arg1, int arg2, Object data) {
    }

    @Override
    public long getSessionId() {
        return sessionId;
    }

    @Override
    public long getRoomTimestamp() {
        return meetingState.talkReadyServerTime * 1000L;
    }

    @Override
    public long getFallbackTimestamp() {
        return meetingState.talkReadyTime;
    }

    /** The call's id as the archive and reports name it. */
    public String getCallId() {
        return roomState.callId;
    }

    /** Writes out the call's voice archive so far. */
    public void flushVoiceArchive() {
        callRecorder.stop();
    }

    /** Marks a step of the call (kept for the call's report), and starts a new session when a call begins. */
    public void beginOperation(String step) {
        sessionId = System.currentTimeMillis();
        markCallStep(step);
    }

    public void markCallStep(String step) {
        synchronized (callSteps) {
            callSteps.add(step);
        }
    }

    public java.util.List<String> getCallSteps() {
        synchronized (callSteps) {
            return new ArrayList<>(callSteps);
        }
    }

    public boolean hasFlagBits(int bits) {
        return FlagUtil.hasFlag(getFlags(), bits);
    }

    /** This phone's flags in the call. */
    public int getLocalFlags() {
        return getMemberFlags(unnamed.AccountManager2.getSelfVid());
    }

    public int getMemberFlags(Long vid) {
        Integer f = vid == null ? null : meetingState.memberFlags.get(vid);
        return f == null ? 0 : f;
    }

    /** The member that owns the room (the caller, or the meeting's host). */
    public long getLocalVid() {
        return ownerVid;
    }

    public long getPeerVid() {
        WwPvmerge.PVMergeMember peer = getPeerMember();
        return peer == null ? 0 : peer.vid;
    }

    public int getMemberCount() {
        return members.size();
    }

    public long[] getMemberVids() {
        long[] vids = new long[members.size()];
        for (int i = 0; i < vids.length; i++) {
            vids[i] = members.get(i);
        }
        return vids;
    }

    public List<WwPvmerge.PVMergeMember> getPvMergeMembers(boolean includeSelf) {
        return getMemberList(includeSelf);
    }

    public WwPvmerge.PVMergeMember getSelfMember() {
        long self = unnamed.AccountManager2.getSelfVid();
        for (WwPvmerge.PVMergeMember m : getMemberList(true)) {
            if (m.vid == self) {
                return m;
            }
        }
        return null;
    }

    public com.tencent.wework.foundation.logic.PvMergeService getPvMergeService() {
        return com.tencent.wework.foundation.logic.PvMergeService.getInstance();
    }

    public long getVidByMemberId(int memberId) {
        Long vid = meetingState.memberIdToVid.get(memberId);
        if (vid == null) {
            vid = talkState.memberIdMap.get(memberId);
        }
        return vid == null ? 0 : vid;
    }

    public long getVidByUuid(int uuid) {
        Long vid = meetingState.uuidToVid.get(uuid);
        return vid == null ? 0 : vid;
    }

    /** The meeting's id (the room id of a meeting room; 0 for another call). */
    public long getMeetingId() {
        return isMeetingRoom() ? roomState.roomId : 0;
    }

    public String getConvIdText() {
        return String.valueOf(convId);
    }

    public int getNetBadCount() {
        return netBadCount;
    }

    public void onNetBad() {
        netBadCount++;
    }

    /** Runs on a phone, not a pad. */
    public boolean isLocalNotPad() {
        return !WwUtil.isPad();
    }

    public boolean isMeetingTencentCloud() {
        return false;
    }

    public boolean isTencentMeetingType() {
        return false;
    }

    public boolean isSpecialModel() {
        return false;
    }

    public boolean isShareDocEnabled() {
        return !isLimitedMode;
    }

    /** Rings once for a member coming online while at most the given members are there. */
    public boolean checkPlayNoticeRing(int onlineCount) {
        return isMeetingRoom() && onlineCount <= 2;
    }

    public void setAuditTipsPlaying(boolean playing) {
        auditTipsPlaying = playing;
        meetingState.auditTipsPlayed |= playing;
    }

    public boolean isAuditTipsPlaying() {
        return auditTipsPlaying;
    }

    public void onMembersChanged(ArrayList<Long> vids) {
        if (vids != null && !vids.isEmpty()) {
            members.clear();
            members.addAll(vids);
        }
        notifyEvent(VoipEvent.STATE_MEMBER_CHANGE);
    }

    public void removeMember(long vid) {
        if (members.remove(Long.valueOf(vid))) {
            exitedMembers.add(vid);
            notifyEvent(VoipEvent.STATE_MEMBER_CHANGE);
        }
    }

    public void removeMember(Long vid) {
        if (vid != null) {
            removeMember(vid.longValue());
        }
    }

    public void dropMember(Long vid) {
        removeMember(vid);
    }

    public void onMemberRemoved(long vid, boolean byHost, boolean notify) {
        meetingState.memberFlags.remove(vid);
        removeMember(vid);
    }

    /** Asks again about a member after a while (the member's state may still change). */
    public void scheduleCheck(long vid, long delayMs) {
        eventHandler.postDelayed(() -> notifyEvent(VoipEvent.STATE_MEMBER_CHANGE), delayMs);
    }

    /** Drops a member who did not answer in time. */
    public void scheduleCallTimeout(Long vid, long delayMs) {
        eventHandler.postDelayed(() -> {
            if (vid != null && !meetingState.talkingMembers.contains(vid)) {
                removeMember(vid);
            }
        }, delayMs);
    }

    public void stopTimers() {
        eventHandler.removeCallbacksAndMessages(null);
        callTimer.stop();
    }

    /** Posts an event of the call to its topic's listeners. */
    public void pushTopicEvent(int what, String topic, int code, int arg1, int arg2, Long vid) {
        WwUtil.getEventCenter().post(topic, code, arg1, arg2, vid);
    }

    public void pushTopicEvent(int what, String topic, int code, int arg1, int arg2, long vid) {
        pushTopicEvent(what, topic, code, arg1, arg2, Long.valueOf(vid));
    }

    public void refreshMembers(List<Long> vids) {
        if (vids != null) {
            members.clear();
            members.addAll(vids);
        }
        notifyEvent(VoipEvent.STATE_MEMBER_CHANGE);
    }

    public void refreshCallUi() {
        updateCallUi();
    }

    /** Closes the call's screen. */
    public void dismissCallUi() {
        finishCallActivity();
    }

    public void finishCallActivity() {
        android.app.Activity top = unnamed.ActivityStack.getInstance().peekActivity();
        if (top instanceof com.tencent.wework.multitalk.controller.VoipCallActivity) {
            top.finish();
        }
    }

    public void resetVideoViews() {
        meetingState.videoFrames.clear();
        meetingState.screenFrames.clear();
        talkState.videoFrames.clear();
    }

    /** Frees what the call held: its sounds and its share. */
    public void releaseResources() {
        ringPlayer.stop();
        shareDocHelper.stopShare();
    }

    public void releaseAudio() {
        ringPlayer.stop();
        unnamed.AudioManagerHolder.get().releaseLocked();
    }

    public void resetAudioState() {
        setSpeakerOn(false);
    }

    public void setCurrentVid(String vid, boolean force) {
    }

    public boolean isSingleOutContact() {
        return false;
    }

    public boolean isMultiAuditWithOutContact() {
        return false;
    }

    public boolean startShareDoc(com.tencent.wework.msg.api.IMsgItem item) {
        return false;
    }

    public void startVoipByMessage(WwPvmerge.PVMergeCreateMsg createMsg) {
    }

    public boolean reenterByConvId(long convId) {
        return false;
    }

    public boolean reenter(WwPvmerge.PVMergeCreateMsg msg, long convId) {
        return false;
    }

    public boolean reenter(WwPvmerge.PVMergeCreateMsg msg) {
        return reenter(msg, convId);
    }

    public boolean isAudioRouteLocked() {
        return false;
    }

    public void addMembers(long convId, ArrayList<unnamed.MeetingMemberItem> items) {
        if (items == null) {
            return;
        }
        for (unnamed.MeetingMemberItem item : items) {
            if (item != null && item.getUser() != null && !members.contains(item.getUser().getRemoteId())) {
                members.add(item.getUser().getRemoteId());
            }
        }
        notifyEvent(VoipEvent.STATE_MEMBER_CHANGE);
    }

    public void shareToWx(Context context, boolean toTimeline) {
    }

    public boolean isAllowTrans2Phone() {
        return false;
    }

    public boolean isAudioNetBad() {
        return netBadCount > 2;
    }

    public boolean isHostedMode() {
        return false;
    }

    public boolean supportsVideo() {
        return true;
    }

    public boolean isRecording() {
        return callRecorder.isRunning();
    }

    /** Asks whether to take the ringing call (none by default: the call screen asks). */
    public void showDialog(Context context, boolean isCallIn) {
    }

    public void onCallPageReady() {
    }

    public com.tencent.wecall.talkroom.model.VideoDecodeInfo.Frame getRoomInfo(long vid) {
        Object frame = talkState.videoFrames.get(vid);
        return frame instanceof com.tencent.wecall.talkroom.model.VideoDecodeInfo.Frame
                ? (com.tencent.wecall.talkroom.model.VideoDecodeInfo.Frame) frame : null;
    }

    public java.util.Set<Long> getRoomIds(boolean distinct) {
        java.util.Set<Long> ids = new java.util.HashSet<>();
        if (roomState.roomId != 0) {
            ids.add((long) roomState.roomId);
        }
        return ids;
    }

    /** The audio device's lock was asked back: a call that is not working gives it up. */
    public boolean onRequestLockReleased() {
        return !isWorking();
    }

    /** The meeting running here is the one named (by its talk room or its meeting id). */
    public boolean isMeetingMatch(String talkRoomId, long meetingId) {
        return (meetingId != 0 && meetingId == getMeetingId())
                || (talkRoomId != null && talkRoomId.equals(String.valueOf(roomState.roomId)));
    }

    /** The call goes on without its screen: its floating window shows over the screens. */
    public boolean minimized;

    public void minimize() {
        minimized = true;
        unnamed.VoipServiceManager.getSdkApi().showFloatingView();
    }

    /** The streams the call layout has open, by member. */
    private final java.util.Set<Long> openStreams = new java.util.HashSet<>();
    /** The call's layout shows the call large (the call screen opened from its preview). */
    public boolean expanded;
    /** The call's list shows four members instead of three. */
    public boolean largeLayoutEnabled;

    /** This device is in the call's room. */
    public boolean isInRoom() {
        return isInCall();
    }

    /** The user has one member's video shown over the whole call screen. */
    public boolean fullScreenVideo;

    public boolean isFullScreenVideo() {
        return fullScreenVideo && isVideoCall();
    }

    /** The member's video is on: this account's camera, another member's video in the room. */
    public boolean isVideoOn(long vid) {
        if (vid == unnamed.AccountManager2.getSelfVid()) {
            return isVideoCall() && cameraOn;
        }
        Boolean open = meetingState.videoOpen.get(vid);
        return isVideoCall() && (open == null || open);
    }

    public long getRemoteVid() {
        return getPeerVid();
    }

    /** What is shared into the call (flag 32: a whiteboard), 0 for nothing. */
    public int getShareFlags() {
        return sharedDocInfo.type;
    }

    /** The call has no video: every tile shows its member without. */
    public boolean isAllVideoDisabled() {
        return !isVideoCall();
    }

    /** The member's flags in the call. */
    public int getMemberState(long vid) {
        return getMemberFlags(vid);
    }

    /** The members who talk now. */
    public java.util.Set<Long> getRoomInfo() {
        return new java.util.HashSet<>(meetingState.talkingMembers);
    }

    /**
     * The members whose tiles the call layout shows, in the call's order (this account left out unless showSelf); in
     * maxMode only those with video. Members already shown keep their place before the new ones.
     */
    public long[] getVideoVids(boolean showSelf, boolean maxMode, java.util.Set<Long> shown) {
        List<Long> vids = new ArrayList<>();
        for (WwPvmerge.PVMergeMember member : getMemberList(showSelf)) {
            if (!maxMode || isVideoOn(member.vid)) {
                vids.add(member.vid);
            }
        }
        List<Long> ordered = new ArrayList<>();
        if (shown != null) {
            for (Long vid : shown) {
                if (vids.contains(vid)) {
                    ordered.add(vid);
                }
            }
        }
        for (Long vid : vids) {
            if (!ordered.contains(vid)) {
                ordered.add(vid);
            }
        }
        long[] result = new long[ordered.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ordered.get(i);
        }
        return result;
    }

    /** This account's camera sends a stream. */
    public boolean isSelfStreamEnabled() {
        return isVideoCall() && cameraOn;
    }

    public void openVideoStreams(java.util.Set<Long> vids, int kind) {
        openStreams.addAll(vids);
    }

    public void closeVideoStreams(java.util.Set<Long> vids, int kind) {
        openStreams.removeAll(vids);
    }

    /** The members whose streams are open. */
    public java.util.Set<Long> getOpenStreams() {
        return new java.util.HashSet<>(openStreams);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** The meeting's host (0 for a call that is no meeting). */
    public Long getHostVid() {
        return isMeetingRoom() ? ownerVid : 0L;
    }

    /** The first member other than this account, as the member lists show them; null when there is none. */
    public unnamed.ContactItem3 getPeerContact() {
        long peer = getPeerVid();
        return getContact(peer);
    }

    /** The member as the member lists show them; null for one not in the call. */
    public unnamed.ContactItem3 getContact(long vid) {
        for (unnamed.ContactItem3 item : getMembers()) {
            if (item.member.vid == vid) {
                return item;
            }
        }
        return null;
    }

    public List<WwPvmerge.PVMergeMember> getPvMembers(boolean showSelf) {
        return getMemberList(showSelf);
    }

    /** What the room last had of the member (their last frame), for the tile made for them. */
    public com.tencent.wecall.talkroom.model.TalkRoomModel.CacheInfo getMemberInfo(long vid) {
        Object frame = meetingState.videoFrames.get(vid);
        return frame instanceof com.tencent.wecall.talkroom.model.TalkRoomModel.CacheInfo
                ? (com.tencent.wecall.talkroom.model.TalkRoomModel.CacheInfo) frame : null;
    }

    /** This account runs the meeting (its host). */
    public boolean hasRole() {
        return isMeetingOwner();
    }

    public boolean isLargeLayoutEnabled() {
        return largeLayoutEnabled;
    }

    /** A pad always shows the large list. */
    public boolean isLargeLayoutForced() {
        return WwUtil.isPad();
    }

    /** The member is in the room and talks. */
    public boolean isMemberActive(long vid) {
        return isInRoom() && meetingState.talkingMembers.contains(vid);
    }

    /** This account's flags in the call. */
    public int getSelfFlags() {
        return getLocalFlags();
    }

    /** A meeting with video. */
    public boolean isVideoMeeting() {
        return isMeetingRoom() && isVideoCall();
    }

    /** The member's microphone is on (this account's until it mutes). */
    public boolean isAudioOn(long vid) {
        Boolean open = meetingState.audioOpen.get(vid);
        return open == null || open;
    }

    /** The host hands the meeting to another member. */
    public void transferHost(long vid) {
        if (members.contains(vid)) {
            ownerVid = vid;
            notifyEvent(VoipEvent.STATE_MEMBER_CHANGE);
        }
    }

    /** The call shows video (its tiles, the members' cameras). */
    public boolean isVideoMode() {
        return isVideoCall();
    }

    /** Rings a member the account can't invite from its contacts into the call: they join its members. */
    public boolean callMember(long vid) {
        return inviteMember(vid);
    }

    /** A member the call may drop: one of its members other than the account itself. */
    public boolean isRemovable(long vid) {
        return vid != unnamed.AccountManager2.getSelfVid() && getMemberVidList().contains(vid);
    }

    // ---- what a member's full-screen video asks of the call

    private boolean frontCamera = true;
    private TalkScreenSession callSession;
    /** The member whose video is asked for large (0: none), and those asked for small. */
    private long bigVideoVid;
    private final java.util.Set<Long> videoVids = new java.util.HashSet<>();

    /** The phone has more than one camera. */
    public boolean hasMultipleCameras() {
        return android.hardware.Camera.getNumberOfCameras() > 1;
    }

    /** The call may switch between the front and back camera. */
    public boolean isCameraSwitchSupported() {
        return isVideoCall();
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void setFrontCamera(boolean front) {
        frontCamera = front;
        notifyEvent(VoipEvent.ACTION_LOCAL_CAMERA_CHANGE);
    }

    /** An action of the call's screens: a camera change flips the camera; the listeners hear it. */
    public void handleAction(VoipEvent action) {
        if (action == VoipEvent.ACTION_LOCAL_CAMERA_CHANGE) {
            frontCamera = !frontCamera;
        }
        notifyEvent(action);
    }

    /** The account's own microphone is on. */
    public boolean isAudioOn() {
        return isAudioOn(unnamed.AccountManager2.getSelfVid());
    }

    public void setAudioOn(boolean on) {
        meetingState.audioOpen.put(unnamed.AccountManager2.getSelfVid(), on);
        notifyEvent(VoipEvent.STATE_MEMBER_TALK_CHANGE);
    }

    public void setCameraOn(boolean on) {
        cameraOn = on;
    }

    /** The call's members, each marked (isFriend) when it is in the room. */
    public List<unnamed.ContactItem3> getMeetingMemberList() {
        List<unnamed.ContactItem3> items = getMembers();
        for (unnamed.ContactItem3 item : items) {
            item.isFriend = item.entered;
        }
        return items;
    }

    /** A member of the call as the member list has it; null for one not in the call. */
    public unnamed.ContactItem3 getMember(long vid) {
        for (unnamed.ContactItem3 item : getMeetingMemberList()) {
            if (item.member.vid == vid) {
                return item;
            }
        }
        return null;
    }

    /** Asks for the members' small video (vids, may be null) and one member's large video (0: none). */
    public void requestVideo(java.util.Set<Long> vids, long bigVid) {
        if (vids != null) {
            videoVids.addAll(vids);
        }
        bigVideoVid = bigVid;
    }

    /** Stops the members' video. */
    public void stopVideo(java.util.Set<Long> vids, int reason) {
        if (vids == null) {
            return;
        }
        videoVids.removeAll(vids);
        if (vids.contains(bigVideoVid)) {
            bigVideoVid = 0;
        }
    }

    public TalkScreenSession getCallSession() {
        if (callSession == null) {
            callSession = new TalkScreenSession(this);
        }
        return callSession;
    }

    /** Flags of the call screen kept with the call (1004: the shared document's controls are hidden). */
    private final java.util.Map<Integer, Boolean> uiFlags = new java.util.concurrent.ConcurrentHashMap<>();

    public void setUiFlag(int flag, boolean on) {
        uiFlags.put(flag, on);
    }

    public boolean getUiFlag(int flag, boolean defaultValue) {
        Boolean on = uiFlags.get(flag);
        return on == null ? defaultValue : on;
    }

    /** The kind of share (1 a document, 3 a screen); 0 when nothing is shared. */
    public int getShareDocType() {
        return sharedDocInfo.type;
    }

    public void addShareDocListener(unnamed.ControlState listener) {
        registerShareDocListener(listener);
    }

    public void removeShareDocListener(unnamed.ControlState listener) {
        unregisterShareDocListener(listener);
    }

    /** This phone only watches the document another member shares. */
    public boolean isDocViewer() {
        return isSharing() && sharedDocInfo.vid != unnamed.AccountManager2.getSelfVid();
    }

    /** This phone's user stops their share; a share of another member is theirs to stop. */
    public void requestStopShare(boolean byUser) {
        if (isSharing() && !isDocViewer()) {
            shareDocHelper.stopShare();
            stopShareDoc(false);
        }
    }

    public void setCurrentPage(int page) {
        setShareDocPage(page);
    }

    public int getCurrentPage() {
        return getShareDocPage();
    }

    /** The account's own member of the call (its vid). */
    public long getSelfMemberId() {
        return unnamed.AccountManager2.getSelfVid();
    }

    /** What sends this phone's share: its pages and marks. */
    public unnamed.ShareDocManager getShareDocController() {
        return shareDocHelper;
    }
}
