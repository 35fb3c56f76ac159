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
public abstract class BaseTalkModel implements unnamed.CallModel {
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
    public List<Long> getMembers() {
        return new ArrayList<>(members);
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
}
