package com.tencent.wework.trtc;

import com.tencent.wework.foundation.model.pb.GroupliveCgi;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The live room the anchor holds (over the real-time audio/video engine): its living's settings and the last online list
 * the live service gave for it.
 */
public final class TrtcManager {
    private static final TrtcManager INSTANCE = new TrtcManager();

    private volatile GroupliveCgi.LivingConfig livingConfig;
    private volatile GroupliveCgi.GetLivingOnlineRsp livingOnlineRsp;
    private volatile long livingId;
    private volatile String selfSdkUserId = "";
    private volatile String currentBigUserId = "";
    private volatile boolean liveStarted;
    private volatile boolean allCommentBanned;
    /** Per sdk user id: whether its audio (index 0) and video (index 1) are open in the room. */
    private final Map<String, boolean[]> mediaOpen = new ConcurrentHashMap<>();
    /** Per member id: 0 off the mic, 1 on it, 2 invited to it. */
    private final Map<Long, Integer> micStatus = new ConcurrentHashMap<>();
    private final Set<Long> commentBanned = ConcurrentHashMap.newKeySet();

    private TrtcManager() {
    }

    public static TrtcManager getInstance() {
        return INSTANCE;
    }

    /** The settings of the living the room holds; null before the room has them. */
    public GroupliveCgi.LivingConfig getLivingConfig() {
        return livingConfig;
    }

    public void setLivingConfig(GroupliveCgi.LivingConfig config) {
        livingConfig = config;
    }

    /** The last online list (audience, counts) of the living; null before one came. */
    public GroupliveCgi.GetLivingOnlineRsp getLivingOnlineRsp() {
        return livingOnlineRsp;
    }

    public void setOnlineInfo(GroupliveCgi.GetLivingOnlineRsp rsp) {
        livingOnlineRsp = rsp;
    }

    public long getLivingId() {
        return livingId;
    }

    public void setLivingId(long id) {
        livingId = id;
    }

    /** The account's user id in the room's engine; "" before the room is entered. */
    public String getSelfSdkUserId() {
        return selfSdkUserId;
    }

    public void setSelfSdkUserId(String sdkUserId) {
        selfSdkUserId = sdkUserId == null ? "" : sdkUserId;
    }

    /** The sdk user id shown on the big screen; "" when none is. */
    public String getCurrentBigUserId() {
        return currentBigUserId;
    }

    public void setCurrentBigUserId(String sdkUserId) {
        currentBigUserId = sdkUserId == null ? "" : sdkUserId;
    }

    public boolean isLiveStarted() {
        return liveStarted;
    }

    public void setLiveStarted(boolean started) {
        liveStarted = started;
    }

    /** Whether the living's extra abilities are on (abilityFlag not 0). */
    public boolean isAbilityEnabled() {
        GroupliveCgi.LivingConfig config = livingConfig;
        return config != null && config.abilityFlag != 0;
    }

    /** Records a member's audio or video as open or closed in the room. */
    public void setMediaOpen(String sdkUserId, boolean isVideo, boolean open) {
        if (sdkUserId == null) return;
        mediaOpen.computeIfAbsent(sdkUserId, k -> new boolean[2])[isVideo ? 1 : 0] = open;
    }

    /** Whether the member's video (isVideo) or audio is open. */
    public boolean isMediaOpen(String sdkUserId, boolean isVideo) {
        boolean[] open = sdkUserId == null ? null : mediaOpen.get(sdkUserId);
        return open != null && open[isVideo ? 1 : 0];
    }

    /** Whether the member's audio (isAudio) or video is open. */
    public boolean hasMediaStatus(String sdkUserId, boolean isAudio) {
        return isMediaOpen(sdkUserId, !isAudio);
    }

    public void setMicStatus(long userId, int status) {
        if (status == 0) micStatus.remove(userId);
        else micStatus.put(userId, status);
    }

    /** 0 off the mic, 1 on it, 2 invited to it. */
    public int getMicStatus(long userId) {
        Integer status = micStatus.get(userId);
        return status == null ? 0 : status;
    }

    public int getUserStatus(long userId) {
        return getMicStatus(userId);
    }

    public boolean isUserOnMic(long userId) {
        return getMicStatus(userId) == 1;
    }

    public boolean isAllCommentBanned() {
        return allCommentBanned;
    }

    public void setAllCommentBanned(boolean banned) {
        allCommentBanned = banned;
    }

    public boolean isCommentBanned(long userId) {
        return commentBanned.contains(userId);
    }

    public void setCommentBanned(long userId, boolean banned) {
        if (banned) commentBanned.add(userId);
        else commentBanned.remove(userId);
    }

    /** The room's state: {@link #ROOM_IN} once a room is entered, {@link #ROOM_NONE} before and after. */
    public static final int ROOM_NONE = -1;
    public static final int ROOM_IN = 0;

    private volatile int roomState = ROOM_NONE;
    private volatile Params trtcParams;
    private volatile long signinId;

    /** Who the account is in the room: its user id there and its role (0 the anchor). */
    public static final class Params {
        public final String userId;
        public final int role;

        public Params(String userId, int role) {
            this.userId = userId == null ? "" : userId;
            this.role = role;
        }

        @Override
        public String toString() {
            return "Params{" + userId + ", role=" + role + "}";
        }
    }

    public int getRoomState() {
        return roomState;
    }

    /** {@link #ROOM_IN} while this manager holds a live room, else {@link #ROOM_NONE}. */
    public int getLiveState() {
        return roomState;
    }

    public int getLiveStatus() {
        return roomState;
    }

    /** The account's part in the room entered; null outside a room. */
    public Params getTrtcParams() {
        return trtcParams;
    }

    public void setRoomParams(Params params) {
        trtcParams = params;
    }

    /** Enters the living's room: from now on the room holds it. */
    public void enterRoom(long livingId, GroupliveCgi.LivingConfig config, boolean anchor) {
        this.livingId = livingId;
        if (config != null) livingConfig = config;
        if (trtcParams == null) trtcParams = new Params(selfSdkUserId, anchor ? 0 : 1);
        roomState = ROOM_IN;
    }

    /** Leaves the room: its members' media and mic states go with it. */
    public void exitRoom() {
        roomState = ROOM_NONE;
        trtcParams = null;
        liveStarted = false;
        currentBigUserId = "";
        mediaOpen.clear();
        micStatus.clear();
        commentBanned.clear();
    }

    /** Leaves the room and forgets the living it held. */
    public void clearEngine() {
        exitRoom();
        livingId = 0;
        livingConfig = null;
        livingOnlineRsp = null;
        signinId = 0;
        allCommentBanned = false;
    }

    /** The living's settings (the same as {@link #getLivingConfig()}). */
    public GroupliveCgi.LivingConfig getLiveConfig() {
        return livingConfig;
    }

    public boolean isOnMic(long userId) {
        return isUserOnMic(userId);
    }

    /** The sign-in last published in the room; 0 for none. */
    public long getSigninId() {
        return signinId;
    }

    public void setSigninId(long id) {
        signinId = id;
    }

    /** Whether the room counted its audience as they came (the online list gave an accumulative count). */
    public boolean showAccumulativeCount() {
        GroupliveCgi.GetLivingOnlineRsp rsp = livingOnlineRsp;
        return rsp != null && rsp.accumulativeCount > 0;
    }

    /** Whether the end page tells the mode's closing tip: only a living with its extra abilities on has one. */
    public boolean shouldShowEndTip() {
        return isAbilityEnabled();
    }
}
