// Stand-in for the call SDK's talk room engine (the media engine and its server are not here).
// It keeps the room the app entered, its flags and audio settings, and answers from that state;
// no audio or video is carried.
package com.tencent.wecall.talkroom.model;

import android.app.Activity;
import android.view.View;

import com.tencent.wework.foundation.callback.ICommonStringCallback;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.EnterMultiTalkOption;
import unnamed.InviteCallback;
import unnamed.MergeTalkParam;
import unnamed.MultiTalkListener;
import unnamed.SdkBuff;
import unnamed.VoipRoomState;

public class TalkRoomService {
    public enum ENTER_FAIL_REASONS {
        OK,
        NOT_READY,
        IN_OTHER_ROOM,
        BAD_PARAM
    }

    public interface TalkCallback {
        default void onTalkStateChanged(boolean talking) {
        }
    }

    /** most people who may talk at once */
    public static int talkLimit = 9;

    public boolean calling = false;
    /** 0 idle, 1 entering, 2 in the room */
    public int roomState = 0;

    private String groupId = "";
    private int roomId = 0;
    private long roomKey = 0;
    private long sessionKey = 0;
    private int talkRoomType = 0;
    private byte[] inviteData = new byte[0];
    private final Set<Long> members = new HashSet<>();
    private boolean working = false;
    private boolean talkReady = false;
    private boolean talking = false;
    private boolean connected = false;
    private boolean micMuted = false;
    private boolean speakerMuted = false;
    private boolean speakerOn = false;
    private int speakerMode = 0;
    private boolean videoEnabled = false;
    private boolean videoMuted = false;
    private boolean autoRecord = false;
    private boolean voiceMode = false;
    private boolean networkWatch = false;
    private int lastError = 0;
    private final Set<Integer> sceneFlags = new HashSet<>();
    private MultiTalkListener multiTalkListener;
    private TalkCallback talkCallback;
    private TalkRoomListener roomListener;

    private int nextUuid = 0;

    /** Signs the client in for talks: a session uuid (> 0) for a non-empty auth code, else 0. */
    public synchronized int auth(String appId, String clientId, String code) {
        if (appId == null || appId.isEmpty() || clientId == null || clientId.isEmpty() || code == null || code.isEmpty()) {
            return 0;
        }
        return ++nextUuid;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getRoomId() {
        return roomId;
    }

    /** The room carries voice only (its voice mode is on). */
    public boolean isGlobalAudioMode() {
        return voiceMode;
    }

    /** The server route the room goes through: one route for a room entered here, 0 without a room. */
    public int getRouteId() {
        return working ? 1 : 0;
    }

    public long getRoomKey() {
        return roomKey;
    }

    public long getSessionKey() {
        return sessionKey;
    }

    public void setRoomKey(long roomKey) {
        this.roomKey = roomKey;
    }

    public ENTER_FAIL_REASONS enterTalk(Object context, String groupId, int type) {
        if (groupId == null || groupId.isEmpty()) {
            return ENTER_FAIL_REASONS.BAD_PARAM;
        }
        enter(groupId, type);
        return ENTER_FAIL_REASONS.OK;
    }

    public ENTER_FAIL_REASONS enterPvMergeTalk(Object context, String groupId, int pvResponse, boolean video,
            MergeTalkParam param, boolean translate) {
        if (groupId == null || groupId.isEmpty()) {
            return ENTER_FAIL_REASONS.BAD_PARAM;
        }
        enter(groupId, 2);
        return ENTER_FAIL_REASONS.OK;
    }

    /** Enters (or creates, with no group id) a multi-person room; answers the group id, null when it can't. */
    public String enterMultiTalk(Object context, List<Integer> clientList, int enterMode, int flags, String openGroupId,
            long roomKey, EnterMultiTalkOption option, boolean translate, VoipRoomState roomState) {
        if (working && !groupId.equals(openGroupId == null ? "" : openGroupId)) {
            return null;
        }
        String gid = openGroupId == null || openGroupId.isEmpty() ? "talk_" + System.nanoTime() : openGroupId;
        this.roomKey = roomKey;
        enter(gid, enterMode);
        if (clientList != null) {
            for (Integer id : clientList) {
                members.add(id.longValue());
            }
        }
        return gid;
    }

    private void enter(String gid, int type) {
        groupId = gid;
        roomId = gid.hashCode() & 0x7fffffff;
        sessionKey = roomKey != 0 ? roomKey : roomId;
        talkRoomType = type;
        working = true;
        calling = true;
        connected = true;
        roomState = 2;
        if (roomListener != null) {
            roomListener.onRoomEntered(groupId, roomId, roomKey);
        }
    }

    public void exitTalk(String groupId, int reason, int subReason) {
        String left = groupId == null ? "" : groupId;
        working = false;
        calling = false;
        connected = false;
        talking = false;
        roomState = 0;
        members.clear();
        if (roomListener != null) {
            roomListener.onRoomExited(left, reason);
        }
    }

    /** Forgets the current room's ids (a later exit reads them empty). */
    public void resetSession() {
        groupId = "";
        roomId = 0;
        roomKey = 0;
    }

    public void notifyError(int code) {
        lastError = code;
    }

    public int getLastError() {
        return lastError;
    }

    public boolean checkInvite(boolean isInvite, long roomKey, SdkBuff buff, InviteCallback callback) {
        this.roomKey = roomKey;
        inviteData = buff == null ? new byte[0] : buff.getData();
        return isInvite;
    }

    public byte[] getInviteData() {
        return inviteData;
    }

    public void adjustTalkingVolume(boolean up, int flags) {
    }

    public void setSpeaker(boolean isSpeaker) {
        speakerOn = isSpeaker;
    }

    public void setSpeakerOn(boolean enable) {
        speakerOn = enable;
    }

    public boolean isSpeakerEnabled() {
        return speakerOn;
    }

    public void setSpeakerMode(int mode) {
        speakerMode = mode;
    }

    public void setSceneFlag(int flag, boolean on) {
        if (on) {
            sceneFlags.add(flag);
        } else {
            sceneFlags.remove(flag);
        }
    }

    public boolean hasSceneFlag(int flag) {
        return sceneFlags.contains(flag);
    }

    public boolean isWorking() {
        return working;
    }

    public void setTalkReady(boolean ready) {
        talkReady = ready;
    }

    public boolean isTalkReady() {
        return talkReady;
    }

    public void setMultiTalkListener(MultiTalkListener listener) {
        multiTalkListener = listener;
    }

    public MultiTalkListener getMultiTalkListener() {
        return multiTalkListener;
    }

    /** Audio goes nowhere here: answers the bytes taken. */
    public int sendAudioData(int conv, ByteBuffer data, int frameLen, int encodeType, int channels, int sampleRate) {
        return working ? frameLen : -1;
    }

    /** No audio comes in: answers 0 bytes. */
    public int receiveAudioData(int conv, byte[] data, int frameLen, int decodeType, int channels, int sampleRate) {
        return working ? 0 : -1;
    }

    public void setTalkingState(boolean talking) {
        this.talking = talking;
        if (talkCallback != null) {
            talkCallback.onTalkStateChanged(talking);
        }
    }

    public void refreshTalkState() {
        setTalkingState(talking);
    }

    public void resetTalkState() {
        talking = false;
    }

    public boolean isTalkActive() {
        return working && talking;
    }

    public void stopTalk() {
        talking = false;
    }

    public void setTalkCallback(TalkCallback callback) {
        talkCallback = callback;
    }

    public void setTalkRoomListener(TalkRoomListener listener) {
        roomListener = listener;
    }

    public boolean isConnected() {
        return connected;
    }

    public int countMembers(Set<Long> excludeIds, long userId) {
        int n = 0;
        for (Long id : members) {
            if (id != userId && (excludeIds == null || !excludeIds.contains(id))) {
                n++;
            }
        }
        return n;
    }

    public int countOnlineMembers(Set<Long> excludeIds, long userId) {
        return working ? countMembers(excludeIds, userId) : 0;
    }

    public boolean joinRoom(String remoteHost, int devType, long subSceneId, int sceneId, int subNetType, int onlineCount) {
        if (remoteHost == null || remoteHost.isEmpty()) {
            return false;
        }
        enter(remoteHost, sceneId);
        return true;
    }

    public void setVideoEnabled(boolean enable) {
        videoEnabled = enable;
    }

    public void setVideoMute(boolean mute) {
        videoMuted = mute;
    }

    public boolean isVideoOn() {
        return videoEnabled && !videoMuted;
    }

    public boolean hasLocalVideo() {
        return isVideoOn();
    }

    public boolean isFrontCamera() {
        return true;
    }

    public void setMicAndSpeaker(boolean muteMic, boolean muteSpeaker) {
        micMuted = muteMic;
        speakerMuted = muteSpeaker;
    }

    public boolean isMicMuted() {
        return micMuted;
    }

    public boolean isInRoom() {
        return roomState == 2;
    }

    public boolean isInMeeting() {
        return isInRoom() && talkRoomType == 100;
    }

    public boolean isTencentMeetingDataType() {
        return false;
    }

    public boolean isMeetingTencentCloudImpl() {
        return false;
    }

    public int getTalkRoomType() {
        return talkRoomType;
    }

    public void resetAudio() {
        micMuted = false;
        speakerMuted = false;
        speakerOn = false;
    }

    public void setAutoRecord(boolean autoRecord) {
        this.autoRecord = autoRecord;
    }

    public boolean isRecording() {
        return working && autoRecord;
    }

    public int setVoiceMode(boolean open) {
        voiceMode = open;
        return 0;
    }

    public void checkTalkStatus() {
        if (!working) {
            roomState = 0;
        }
    }

    /** Answers the room as "groupId,roomId,roomKey". */
    public void requestSessionInfo(ICommonStringCallback callback) {
        if (callback != null) {
            callback.onResult(working ? 0 : -1, groupId + "," + roomId + "," + roomKey);
        }
    }

    public void startNetworkWatch() {
        networkWatch = true;
    }

    public void stopNetworkWatch() {
        networkWatch = false;
    }

    public boolean isNetworkWatched() {
        return networkWatch;
    }

    public static void showFullTalkPanel(Activity activity, boolean isStandalone, View.OnClickListener listener) {
    }

    public static void showTalkPanel(Activity activity, boolean isStandalone, View.OnClickListener listener) {
    }
}
