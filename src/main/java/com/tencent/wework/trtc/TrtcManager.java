package com.tencent.wework.trtc;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.wework.foundation.model.pb.Gap;
import com.tencent.wework.foundation.model.pb.GroupliveCgi;
import com.tencent.wework.trtc.model.VideoUser;

import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.wework.foundation.logic.GroupLiveService;
import com.tencent.wework.foundation.model.pb.Externalpay;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;

import unnamed.BlockEventListener;
import unnamed.ILiveRoomErrorHandler;
import unnamed.ITrtcCloudListener;
import unnamed.SalesCheck;
import unnamed.TrtcRoomListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The live room the anchor holds (over the real-time audio/video engine): its living's settings and the last online list
 * the live service gave for it.
 */
public final class TrtcManager {
    private static final TrtcManager INSTANCE = new TrtcManager();

    public volatile GroupliveCgi.LivingConfig livingConfig;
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
        if (anchor) anchorUserId = selfSdkUserId;
        roomState = ROOM_IN;
        if (cloud != null) cloud.enterRoom(cloudParams(livingId, anchor), TRTCCloud.TRTC_APP_SCENE_LIVE);
    }

    /** Leaves the room: its members' media and mic states go with it. */
    public void exitRoom() {
        if (cloud != null) cloud.exitRoom();
        startTime = 0L;
        startElapsed = 0L;
        roomState = ROOM_NONE;
        trtcParams = null;
        liveStarted = false;
        currentBigUserId = "";
        mediaOpen.clear();
        micStatus.clear();
        commentBanned.clear();
        boundViews.clear();
        remoteStreams.clear();
        aspectRatios.clear();
    }

    /** Leaves the room and forgets the living it held, the engine and the screen that heard it. */
    public void clearEngine() {
        exitRoom();
        cloud = null;
        cloudListeners.clear();
        roomCallbacks.clear();
        livingId = 0;
        livingConfig = null;
        livingOnlineRsp = null;
        signinId = 0;
        allCommentBanned = false;
        salesInfo = null;
        soldOutNotified.clear();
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

    private volatile String anchorUserId = "";
    private volatile long conversationId;
    private volatile GroupliveCgi.LiveTRTCEncodeConf encodeConf;
    private volatile TRTCCloudDef.TRTCVideoEncParam videoEncParam;
    /** Per "userId#streamType": the view the user's stream is bound to. */
    private final Map<String, TXCloudVideoView> boundViews = new ConcurrentHashMap<>();
    /** Per "userId#streamType": whether the remote stream is available. */
    private final Map<String, Boolean> remoteStreams = new ConcurrentHashMap<>();
    private final Map<String, Float> aspectRatios = new ConcurrentHashMap<>();
    private volatile List<String> mixUsers = new ArrayList<>();
    private final List<BlockEventListener> listeners = new CopyOnWriteArrayList<>();

    private static String streamKey(String userId, int streamType) {
        return userId + "#" + streamType;
    }

    /** The account as the room's engine knows it. */
    public VideoUser getLocalUser() {
        return new VideoUser(selfSdkUserId, "", TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
    }

    public boolean isLocalUser(String sdkUserId) {
        return sdkUserId != null && sdkUserId.equals(selfSdkUserId);
    }

    /** The anchor's user id in the room: the account's own once it enters as the anchor. */
    public String getAnchorUserId() {
        return anchorUserId;
    }

    public void setAnchorUserId(String sdkUserId) {
        anchorUserId = sdkUserId == null ? "" : sdkUserId;
    }

    public long getConversationId() {
        return conversationId;
    }

    public void setConversationId(long id) {
        conversationId = id;
    }

    /** The living's encoder settings for the anchor and the audience; null before the room has them. */
    public GroupliveCgi.LiveTRTCEncodeConf getEncodeConf() {
        return encodeConf;
    }

    public void setEncodeConf(GroupliveCgi.LiveTRTCEncodeConf conf) {
        encodeConf = conf;
    }

    public TRTCCloudDef.TRTCVideoEncParam getVideoEncParam() {
        return videoEncParam;
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        videoEncParam = param;
    }

    /** Binds the account's camera preview to view. */
    public void startLocalPreview(Context context, TXCloudVideoView view) {
        if (view == null) return;
        view.setUserId(selfSdkUserId);
        boundViews.put(streamKey(selfSdkUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG), view);
        if (cloud != null) cloud.startLocalPreview(true, view);
    }

    /** Shows the user of view on the big screen: the account's preview or a remote stream. */
    public void startBigVideoView(Context context, TXCloudVideoView view) {
        if (view == null) return;
        setCurrentBigUserId(view.getUserId());
        boundViews.put(streamKey(view.getUserId(), TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG), view);
    }

    public void startRemoteView(String sdkUserId, int streamType, TXCloudVideoView view) {
        if (sdkUserId == null || view == null) return;
        view.setUserId(sdkUserId);
        boundViews.put(streamKey(sdkUserId, streamType), view);
    }

    public void stopRemoteView(String sdkUserId, int streamType) {
        if (sdkUserId != null) boundViews.remove(streamKey(sdkUserId, streamType));
    }

    /** The view the user's stream is bound to; null when it is not shown. */
    public TXCloudVideoView getBoundView(String sdkUserId, int streamType) {
        return sdkUserId == null ? null : boundViews.get(streamKey(sdkUserId, streamType));
    }

    public void updateRemoteVideoAvailable(String sdkUserId, int streamType, boolean available) {
        if (sdkUserId != null) remoteStreams.put(streamKey(sdkUserId, streamType), available);
    }

    public boolean isRemoteVideoAvailable(String sdkUserId, int streamType) {
        return sdkUserId != null && Boolean.TRUE.equals(remoteStreams.get(streamKey(sdkUserId, streamType)));
    }

    /** Records a member's audio or video (isVideo) as available or not. */
    public void setUserStreamAvailable(String sdkUserId, boolean available, boolean isVideo) {
        setMediaOpen(sdkUserId, isVideo, available);
    }

    public boolean isUserStreamAvailable(String sdkUserId, boolean isVideo) {
        return isMediaOpen(sdkUserId, isVideo);
    }

    /** The aspect ratio of the user's picture in the mixed stream; a negative one is the encoder's own. */
    public void setUserAspectRatio(String sdkUserId, float aspectRatio) {
        if (sdkUserId == null) return;
        if (aspectRatio < 0) aspectRatios.remove(sdkUserId);
        else aspectRatios.put(sdkUserId, aspectRatio);
    }

    public float getUserAspectRatio(String sdkUserId) {
        Float ratio = sdkUserId == null ? null : aspectRatios.get(sdkUserId);
        return ratio == null ? -1f : ratio;
    }

    /** Lays the mixed stream out again: the big user first, then every other user whose video is on. */
    public void refreshVideoLayout() {
        List<String> users = new ArrayList<>();
        if (!currentBigUserId.isEmpty()) users.add(currentBigUserId);
        for (Map.Entry<String, boolean[]> e : mediaOpen.entrySet()) {
            if (e.getValue()[1] && !users.contains(e.getKey())) users.add(e.getKey());
        }
        mixUsers = users;
    }

    /** The users of the mixed stream, in its order, as refreshVideoLayout last laid them out. */
    public List<String> getMixUsers() {
        return mixUsers;
    }

    public void addListener(BlockEventListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(BlockEventListener listener) {
        listeners.remove(listener);
    }

    /** Hands a notice the room was pushed to the room's parts. */
    public void notifyLiveMessage(Gap.LiveNotifyMessage message) {
        for (BlockEventListener listener : listeners) {
            listener.onLiveNotifyMessage(message);
        }
    }

    /** The living the anchor's room holds now (0 outside a room). */
    public long getCurrentLivingId() {
        return getLivingId();
    }

    // ---------------------------------------------------------------- the anchor's room screen and its engine

    /** The room's screen is in the background. */
    public volatile boolean isInBackground;
    private volatile TRTCCloud cloud;
    private final List<ITrtcCloudListener> cloudListeners = new CopyOnWriteArrayList<>();
    private final List<TrtcRoomListener.Callback> roomCallbacks = new CopyOnWriteArrayList<>();
    private volatile int authType;
    private volatile long startTime;
    /** When the live began on the monotonic clock, which its running time is counted on. */
    private volatile long startElapsed;
    private volatile long lastBubbleSeq;
    private volatile GroupliveCgi.LivingSalesInfoInfo salesInfo;
    /** The living the kept goods were fetched for. */
    private volatile long salesLivingId;
    private volatile GroupliveCgi.GetLivingDetailRsp livingDetail;
    private volatile GroupliveCgi.GetMICListRsp micListRsp;
    private volatile GroupliveCgi.LivingWhiteList whiteList;
    private final Set<Long> soldOutNotified = ConcurrentHashMap.newKeySet();

    /** Sets the engine up for the account (its user id in the room) and the screen that hears the engine and the room. */
    public void init(Context context, String userId, boolean isAnchor, ITrtcCloudListener listener, TrtcRoomListener.Callback callback) {
        setSelfSdkUserId(userId);
        cloud = TRTCCloud.sharedInstance(context);
        cloud.setListener(new TRTCCloudListener() {
            @Override
            public void onEnterRoom(long elapsed) {
                for (ITrtcCloudListener l : cloudListeners) l.onEnterRoom(elapsed);
            }

            @Override
            public void onExitRoom(int reason) {
                for (ITrtcCloudListener l : cloudListeners) l.onExitRoom(reason);
            }

            @Override
            public void onError(int errCode, String errMsg, android.os.Bundle extraInfo) {
                for (ITrtcCloudListener l : cloudListeners) l.onError(errCode, errMsg, extraInfo);
            }

            @Override
            public void onRemoteUserEnterRoom(String userId) {
                for (ITrtcCloudListener l : cloudListeners) l.onUserEnter(userId);
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                for (ITrtcCloudListener l : cloudListeners) l.onUserExit(userId, reason);
            }

            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                for (ITrtcCloudListener l : cloudListeners) l.onUserVideoAvailable(userId, available);
            }

            @Override
            public void onUserAudioAvailable(String userId, boolean available) {
                for (ITrtcCloudListener l : cloudListeners) l.onUserAudioAvailable(userId, available);
            }
        });
        addListener(listener, callback);
    }

    private TRTCCloud.TRTCParams cloudParams(long livingId, boolean anchor) {
        TRTCCloud.TRTCParams params = new TRTCCloud.TRTCParams();
        params.userId = selfSdkUserId;
        params.strRoomId = String.valueOf(livingId);
        params.role = anchor ? 20 : 21;
        return params;
    }

    public void addListener(ITrtcCloudListener listener, TrtcRoomListener.Callback callback) {
        if (listener != null && !cloudListeners.contains(listener)) cloudListeners.add(listener);
        if (callback != null && !roomCallbacks.contains(callback)) roomCallbacks.add(callback);
    }

    public void removeListener(ITrtcCloudListener listener, TrtcRoomListener.Callback callback) {
        cloudListeners.remove(listener);
        roomCallbacks.remove(callback);
    }

    public void setUserId(String userId) {
        setSelfSdkUserId(userId);
    }

    /** Who may watch the living (0 all of the corp). */
    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public int getAuthType() {
        return authType;
    }

    /** The room was entered: the live runs from now on. */
    public void onRoomEntered() {
        setLiveStarted(true);
        if (startTime == 0L) {
            startTime = System.currentTimeMillis();
            startElapsed = android.os.SystemClock.elapsedRealtime();
        }
    }

    /** When the live began (ms); 0 before the room is entered. */
    public long getStartTime() {
        return startTime;
    }

    /** How long the live has run (ms). */
    public long getLiveDuration() {
        long start = startElapsed;
        return start == 0L ? 0L : android.os.SystemClock.elapsedRealtime() - start;
    }

    /** The living's state (1 on air, 2 ended …): the online list's, else its settings'. */
    public int getLivingStatus() {
        GroupliveCgi.GetLivingOnlineRsp rsp = getLivingOnlineRsp();
        if (rsp != null) return rsp.livingStatus;
        GroupliveCgi.LivingConfig config = livingConfig;
        return config == null ? 0 : config.livingStatus;
    }

    /** The anchor stops pushing: the camera and the mic go off; the room stays entered until it is left. */
    public void stopLive() {
        setLiveStarted(false);
        if (cloud != null) {
            cloud.stopLocalPreview();
            cloud.muteLocalAudio(true);
        }
    }

    /** The anchor's picture pauses (the screen went off). */
    public void pauseLocalStream() {
        if (cloud != null) cloud.muteLocalVideo(true);
    }

    public void switchCamera() {
        if (cloud != null) cloud.switchCamera();
    }

    public void setBeautyStyle(int skinLevel, int whiteLevel, int ruddinessLevel) {
        if (cloud != null) cloud.setBeautyStyle(0, skinLevel, whiteLevel, ruddinessLevel);
    }

    /** Hears the screen turning on and off while the room is shown. */
    public void registerLockScreenReceiver(Context context, android.content.BroadcastReceiver receiver) {
        android.content.IntentFilter filter = new android.content.IntentFilter();
        filter.addAction(android.content.Intent.ACTION_SCREEN_ON);
        filter.addAction(android.content.Intent.ACTION_SCREEN_OFF);
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregisterLockScreenReceiver(Context context, android.content.BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }

    /** A remote user's stream of a type came or went. */
    public void updateRemoteView(String sdkUserId, int streamType, boolean available) {
        updateRemoteVideoAvailable(sdkUserId, streamType, available);
        if (!available) stopRemoteView(sdkUserId, streamType);
    }

    /** A remote user's audio or video (isVideo) is on. */
    public void updateRemoteStreamState(String sdkUserId, int streamType, boolean isVideo) {
        setUserStreamAvailable(sdkUserId, true, isVideo);
    }

    /** Lays the mixed stream out again for the users now in the room. */
    public void updateMixTranscoding() {
        refreshVideoLayout();
    }

    /** A remote user left: its streams, views and picture settings go. */
    public void removeRemoteUser(String sdkUserId) {
        if (sdkUserId == null) return;
        mediaOpen.remove(sdkUserId);
        aspectRatios.remove(sdkUserId);
        String prefix = sdkUserId + "#";
        boundViews.keySet().removeIf(k -> k.startsWith(prefix));
        remoteStreams.keySet().removeIf(k -> k.startsWith(prefix));
    }

    public void setMicList(GroupliveCgi.GetMICListRsp rsp) {
        micListRsp = rsp;
    }

    /** Whether a member is on the mic now (the last mic list has one at status 5, or one was let on). */
    public boolean isLinkMicMode() {
        GroupliveCgi.GetMICListRsp rsp = micListRsp;
        if (rsp != null && rsp.members != null && rsp.members.micList != null) {
            for (GroupliveCgi.MICMember member : rsp.members.micList) {
                if (member != null && member.micStatus == 5) return true;
            }
        }
        return micStatus.containsValue(1);
    }

    public void setRoomCommentForbidden(boolean forbidden) {
        setAllCommentBanned(forbidden);
    }

    public void setUserCommentForbidden(long userId, boolean forbidden) {
        setCommentBanned(userId, forbidden);
    }

    public boolean isUserCommentForbidden(long userId) {
        return isCommentBanned(userId);
    }

    /** Comments are closed for all, so no single member's can be allowed or forbidden. */
    public boolean isCommentManageDisabled() {
        return isAllCommentBanned();
    }

    /** The members the living is limited to (none given: an empty list). */
    public GroupliveCgi.LivingWhiteList getWhiteList() {
        GroupliveCgi.LivingWhiteList list = whiteList;
        return list != null ? list : new GroupliveCgi.LivingWhiteList();
    }

    /** The living's detail as the room last had it; null before. */
    public GroupliveCgi.GetLivingDetailRsp getLivingDetail() {
        return livingDetail;
    }

    public void setLivingDetail(GroupliveCgi.GetLivingDetailRsp detail) {
        livingDetail = detail;
    }

    /** Whether the living sells goods. */
    public boolean isSalesLive() {
        return SalesCheck.hasSalesInfo(livingConfig);
    }

    /** The living's goods as last fetched; null before. */
    public GroupliveCgi.LivingSalesInfoInfo getSalesInfo() {
        return salesInfo;
    }

    /** Fetches the living's goods of that kind and keeps them; callback hears the result (0 fetched). */
    public void requestSalesInfo(long livingId, int infoType, boolean force, ICommonStringCallback callback) {
        if (!force && salesInfo != null && salesInfo.infoType == infoType && salesLivingId == livingId) {
            if (callback != null) callback.onResult(0, "");
            return;
        }
        GroupLiveService.getGroupLiveService().GetLivingSalesInfo(livingId, infoType, (code, msg, info) -> {
            if (code == 0) {
                salesLivingId = livingId;
                salesInfo = info;
            }
            if (callback != null) callback.onResult(code, msg);
        });
    }

    /** How many of the commodity were sold, as the goods last fetched say. */
    public long getSoldCount(long commodityId) {
        Externalpay.SpPayProjectInfo pay = SalesCheck.findPayProject(commodityId, salesInfo);
        return pay == null ? 0L : pay.soldCnt;
    }

    public boolean isSoldOutNotified(long commodityId) {
        return soldOutNotified.contains(commodityId);
    }

    public void markSoldOutNotified(long commodityId) {
        soldOutNotified.add(commodityId);
    }

    /** A product's name as the sold-out notice quotes it: up to 10 characters, longer ones cut with an ellipsis. */
    public String ellipsizeProductName(String name) {
        if (name == null) return "";
        return name.length() <= 10 ? name : name.substring(0, 10) + "…";
    }

    /** The seq of the last comment shown in the sales bubble. */
    public long getLastBubbleSeq() {
        return lastBubbleSeq;
    }

    public void setLastBubbleSeq(long seq) {
        lastBubbleSeq = seq;
    }

    /** An error of the engine: one that ends the room (negative codes) is shown to the screen as fatal. */
    public void handleSdkError(int code, String message, android.os.Bundle extra, ILiveRoomErrorHandler handler) {
        if (code < 0 && handler != null) handler.onFatalError(null, message);
    }
}
