package unnamed;

import com.tencent.wework.foundation.model.pb.GroupliveCgi;
import com.tencent.wework.trtc.TrtcStreams;

/**
 * The audience's room engine: the live a viewer watches, its settings, whether the viewer is in its room, and the
 * viewer's own mic and camera there (its mic status as the server last answered, and whether a mic request waits).
 * The anchor's room is com.tencent.wework.trtc.TrtcManager.
 */
public final class TrtcManager {
    private static final TrtcManager INSTANCE = new TrtcManager();

    private volatile GroupliveCgi.LivingConfig livingConfig;
    private volatile long livingId;
    private volatile int roomState = com.tencent.wework.trtc.TrtcManager.ROOM_NONE;
    private volatile com.tencent.wework.trtc.TrtcManager.Params trtcParams;
    private volatile String sdkUserId = "";
    private volatile boolean micOn;
    private volatile boolean cameraOn;

    /** The viewer's mic status as the server last answered it (0: off the mic). */
    public volatile int micStatus;
    /** A mic request of the viewer waits for the anchor. */
    public volatile boolean requestPending;

    private TrtcManager() {
    }

    public static TrtcManager getInstance() {
        return INSTANCE;
    }

    /** The settings of the living being watched; null before the viewer has them. */
    public GroupliveCgi.LivingConfig getLivingConfig() {
        return livingConfig;
    }

    public void setLivingConfig(GroupliveCgi.LivingConfig config) {
        livingConfig = config;
    }

    /** The viewer enters the living's room as its audience (role 1). */
    public void enterRoom(long livingId, GroupliveCgi.LivingConfig config, String sdkUserId) {
        this.livingId = livingId;
        if (config != null) livingConfig = config;
        setSdkUserId(sdkUserId);
        trtcParams = new com.tencent.wework.trtc.TrtcManager.Params(sdkUserId, 1);
        roomState = com.tencent.wework.trtc.TrtcManager.ROOM_IN;
    }

    /** The viewer leaves the room: the living watched, the mic and camera and a waiting mic request go with it. */
    public void exitRoom() {
        roomState = com.tencent.wework.trtc.TrtcManager.ROOM_NONE;
        trtcParams = null;
        livingId = 0L;
        micStatus = 0;
        requestPending = false;
        micOn = false;
        cameraOn = false;
    }

    public boolean isInRoom() {
        return roomState == com.tencent.wework.trtc.TrtcManager.ROOM_IN;
    }

    /** The living watched; 0 outside a room. */
    public long getLivingId() {
        return livingId;
    }

    /** TrtcManager.ROOM_IN while the viewer is in a room, else ROOM_NONE. */
    public int getRoomState() {
        return roomState;
    }

    public int getLiveState() {
        return roomState;
    }

    /** The viewer's part in the room; null outside a room. */
    public com.tencent.wework.trtc.TrtcManager.Params getTrtcParams() {
        return trtcParams;
    }

    /** The viewer's user id in the room's engine. */
    public String getSdkUserId() {
        return sdkUserId;
    }

    public void setSdkUserId(String sdkUserId) {
        this.sdkUserId = sdkUserId == null ? "" : sdkUserId;
    }

    public boolean isMicOn() {
        return micOn;
    }

    public void setMicOn(boolean on) {
        micOn = on;
    }

    public boolean isCameraOn() {
        return cameraOn;
    }

    public void setCameraOn(boolean on) {
        cameraOn = on;
    }

    // ---- The room the viewer watches: its living, its people and the page that shows it ----

    private final java.util.List<LiveRoomView> roomViews = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.List<LiveAudienceListener> audienceListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.List<BlockEventListener> blockListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private java.lang.ref.WeakReference<android.app.Activity> boundActivity = new java.lang.ref.WeakReference<>(null);
    private volatile String userId = "";
    private volatile boolean roleAnchor;
    private volatile long conversationId;
    private volatile GroupliveCgi.GetNativeLivingUrlRsp liveInfoRsp;
    private volatile GroupliveCgi.GetLivingOnlineRsp onlineRsp;
    private volatile com.tencent.wework.trtc.TrtcModels.AnchorInfo anchorInfo;
    private volatile boolean enterPending;

    /** The page is in the background. */
    public volatile boolean isPaused;

    /** The viewer takes part in the room for itself (user id, role) and hears it through the page. */
    public void init(android.app.Activity activity, String userId, boolean isAnchor, LiveRoomView view, LiveAudienceListener listener) {
        this.userId = userId == null ? "" : userId;
        this.roleAnchor = isAnchor;
        bindActivity(activity);
        addListener(view, listener);
    }

    /** The viewer's own user id (its vid as text). */
    public String getUserId() {
        return userId;
    }

    /** The living the viewer opens; the room is entered later. */
    public void setRoomId(long roomId) {
        livingId = roomId;
    }

    /** The living of the viewer's mic requests. */
    public long getMicLivingId() {
        return livingId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public long getConversationId() {
        return conversationId;
    }

    public void addListener(LiveRoomView view, LiveAudienceListener listener) {
        if (view != null && !roomViews.contains(view)) roomViews.add(view);
        if (listener != null && !audienceListeners.contains(listener)) audienceListeners.add(listener);
    }

    public void removeListener(LiveRoomView view, LiveAudienceListener listener) {
        roomViews.remove(view);
        audienceListeners.remove(listener);
    }

    public void addListener(BlockEventListener listener) {
        if (listener != null && !blockListeners.contains(listener)) blockListeners.add(listener);
    }

    public void removeListener(BlockEventListener listener) {
        blockListeners.remove(listener);
    }

    /** The room's notices (sign-in and others) go to every page and block that listens. */
    public void notifyLiveMessage(com.tencent.wework.foundation.model.pb.Gap.LiveNotifyMessage message) {
        for (LiveRoomView view : roomViews) view.onLiveNotifyMessage(message);
        for (BlockEventListener listener : blockListeners) listener.onLiveNotifyMessage(message);
    }

    /** The page that shows the room, as long as it lives. */
    public void bindActivity(android.app.Activity activity) {
        boundActivity = new java.lang.ref.WeakReference<>(activity);
    }

    public void unbindActivity(android.app.Activity activity) {
        if (boundActivity.get() == activity) boundActivity = new java.lang.ref.WeakReference<>(null);
    }

    public android.app.Activity getBoundActivity() {
        return boundActivity.get();
    }

    /** The page's view of the room, and the view its main stream is drawn in (null: none yet). */
    public void bindView(LiveRoomView view, com.tencent.rtmp.ui.TXCloudVideoView videoView) {
        if (view != null && !roomViews.contains(view)) roomViews.add(view);
        if (videoView != null) {
            TrtcStreams.StreamInfo main = getMainStream();
            if (main != null) startRemoteView(main.userId, main.streamType, videoView);
        }
    }

    /** The screen's on, off and unlock broadcasts reach the receiver while the page lives. */
    public void registerReceiver(android.content.Context context, android.content.BroadcastReceiver receiver) {
        android.content.IntentFilter filter = new android.content.IntentFilter();
        filter.addAction(android.content.Intent.ACTION_SCREEN_ON);
        filter.addAction(android.content.Intent.ACTION_SCREEN_OFF);
        filter.addAction(android.content.Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(android.content.Context context, android.content.BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException notRegistered) {
            WwLog.logDebug("TrtcManager", "unregisterReceiver", notRegistered.getMessage());
        }
    }

    /** The living's info as the server answered it: its settings, its anchor and how it is played. */
    public void setLiveInfoRsp(GroupliveCgi.GetNativeLivingUrlRsp rsp) {
        liveInfoRsp = rsp;
    }

    public GroupliveCgi.GetNativeLivingUrlRsp getNativeLivingUrlRsp() {
        return liveInfoRsp;
    }

    public GroupliveCgi.GetNativeLivingUrlRsp getLivingUrlRsp() {
        return liveInfoRsp;
    }

    public com.tencent.wework.trtc.TrtcModels.AnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    public void setAnchorInfo(com.tencent.wework.trtc.TrtcModels.AnchorInfo info) {
        anchorInfo = info;
    }

    /** The settings of the living watched now (the same as getLivingConfig). */
    public GroupliveCgi.LivingConfig getCurrentLive() {
        return getLivingConfig();
    }

    public GroupliveCgi.LivingConfig getRoomFlags() {
        return getLivingConfig();
    }

    /** Whether the living is still on: its info is known and it has not ended. */
    public boolean isLive() {
        GroupliveCgi.GetNativeLivingUrlRsp rsp = liveInfoRsp;
        return rsp != null && !rsp.isend;
    }

    /** Whether the living is played from its CDN address rather than from the room. */
    public boolean isCdnMode() {
        GroupliveCgi.GetNativeLivingUrlRsp rsp = liveInfoRsp;
        return rsp != null && !rsp.isend && rsp.useCdnFlv && rsp.cdnFlvUrl != null && rsp.cdnFlvUrl.length > 0;
    }

    /** Whether vid created the living watched. */
    public boolean isMyVid(long vid) {
        GroupliveCgi.LivingConfig config = getLivingConfig();
        return config != null && config.vid == vid;
    }

    /** The audience of the living as the server last counted it. */
    public void updateOnlineInfo(GroupliveCgi.GetLivingOnlineRsp rsp) {
        onlineRsp = rsp;
    }

    public GroupliveCgi.GetLivingOnlineRsp getOnlineInfo() {
        return onlineRsp;
    }

    /** An entry into the room waits for the server. */
    public void setEnterPending(boolean pending) {
        enterPending = pending;
    }

    public boolean isEnterPending() {
        return enterPending;
    }

    /** The room answered the entry: the viewer is in it. */
    public void markEntered() {
        enterPending = false;
        enterRoom(livingId, getLivingConfig(), getSdkUserId());
    }

    /** The viewer leaves the room: every page hears it, then the room, its streams and its mic go. */
    public void leave() {
        for (LiveAudienceListener listener : audienceListeners) listener.onExitRoom();
        releaseRoom();
    }

    /** The room, its streams and the viewer's mic go; the living's info stays for the pages that show it. */
    public void releaseRoom() {
        stopLinkMic(null, null, false, false);
        streams.clear();
        boundViews.clear();
        audioUsers.clear();
        videoUsers.clear();
        smallStreamUsers.clear();
        shareScreenUser = null;
        exitRoom();
    }

    /** All the viewer had of the living goes: the room and the living's info and audience. */
    public void releaseSession() {
        releaseRoom();
        liveInfoRsp = null;
        onlineRsp = null;
        anchorInfo = null;
        salesInfo = null;
        lastBubbleSeq = 0L;
        livingConfig = null;
        commentSeqs.clear();
    }

    /** An error of the room: unless its end page is shown, the page shows it. */
    public void handleError(int code, String msg, android.os.Bundle extraInfo, LiveAudienceListener listener, boolean hasShowEnd) {
        WwLog.logDebug("TrtcManager", "handleError", code, msg);
        if (!hasShowEnd && listener != null) {
            listener.showErrorDialog(msg);
        }
    }

    // ---- The remote streams ----

    private final java.util.Map<String, TrtcStreams.StreamInfo> streams = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    private final java.util.Map<String, com.tencent.rtmp.ui.TXCloudVideoView> boundViews = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.Set<String> audioUsers = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private final java.util.Set<String> videoUsers = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private final java.util.Set<String> smallStreamUsers = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private volatile com.tencent.wework.trtc.model.VideoUser shareScreenUser;

    private static String key(String userId, int streamType) {
        return userId + "#" + streamType;
    }

    /** A user's stream of that kind came (available) or went. */
    public void updateUserStream(String userId, int streamType, boolean available) {
        if (userId == null) return;
        if (available) {
            streams.put(key(userId, streamType), new com.tencent.wework.trtc.TrtcRoom.StreamInfo(userId, streamType));
        } else {
            streams.remove(key(userId, streamType));
            boundViews.remove(key(userId, streamType));
        }
    }

    public void updateStreamAvailable(String userId, int streamType, boolean available) {
        updateUserStream(userId, streamType, available);
    }

    public void removeStream(String userId, int streamType) {
        updateUserStream(userId, streamType, false);
    }

    /** The user left the room: its streams, its audio and video go. */
    public void removeUser(String userId) {
        for (String k : new java.util.ArrayList<>(streams.keySet())) {
            if (k.startsWith(userId + "#")) {
                streams.remove(k);
                boundViews.remove(k);
            }
        }
        audioUsers.remove(userId);
        videoUsers.remove(userId);
        smallStreamUsers.remove(userId);
    }

    /** The main (camera) stream: the first that came of those still playing; null when none plays. */
    public TrtcStreams.StreamInfo getMainStream() {
        return firstStream(com.tencent.trtc.TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
    }

    /** The shared screen's stream; null when nobody shares. */
    public TrtcStreams.StreamInfo getSubStream() {
        return firstStream(com.tencent.trtc.TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
    }

    /** The stream the page shows now: the shared screen while one is shared, else the main stream. */
    public com.tencent.wework.trtc.TrtcRoom.StreamInfo getCurrentStreamInfo() {
        TrtcStreams.StreamInfo info = getSubStream();
        if (info == null) info = getMainStream();
        return (com.tencent.wework.trtc.TrtcRoom.StreamInfo) info;
    }

    private TrtcStreams.StreamInfo firstStream(int streamType) {
        for (TrtcStreams.StreamInfo info : new java.util.ArrayList<>(streams.values())) {
            if (info.streamType == streamType) return info;
        }
        return null;
    }

    /** The user's streams are drawn again (show) or hidden while the page turns. */
    public void updateRemoteVideo(String userId, boolean show) {
        for (TrtcStreams.StreamInfo info : new java.util.ArrayList<>(streams.values())) {
            if (info.userId.equals(userId)) info.videoShown = show;
        }
    }

    public void updateRemoteView(String userId, int streamType, boolean show) {
        TrtcStreams.StreamInfo info = streams.get(key(userId, streamType));
        if (info != null) info.videoShown = show;
    }

    public void startRemoteView(String userId, int streamType, com.tencent.rtmp.ui.TXCloudVideoView view) {
        if (userId == null || view == null) return;
        view.setUserId(userId);
        boundViews.put(key(userId, streamType), view);
    }

    public void stopRemoteView(String userId, int streamType) {
        if (userId != null) boundViews.remove(key(userId, streamType));
    }

    /** The view the user's stream is drawn in; null when it is not shown. */
    public com.tencent.rtmp.ui.TXCloudVideoView getBoundView(String userId, int streamType) {
        return boundViews.get(key(userId, streamType));
    }

    /** Whether the user sends video (isVideo) or audio now. */
    public void updateUserAvailable(String userId, boolean available, boolean isVideo) {
        java.util.Set<String> users = isVideo ? videoUsers : audioUsers;
        if (available) users.add(userId); else users.remove(userId);
    }

    public boolean isStreamAvailable(String userId, boolean isVideo) {
        return (isVideo ? videoUsers : audioUsers).contains(userId);
    }

    /** Whether the user's is the main stream. */
    public boolean isMainUser(String userId) {
        TrtcStreams.StreamInfo main = getMainStream();
        return main != null && main.userId.equals(userId);
    }

    /** The user is played in its small stream (a small window) or its big one. */
    public void setRemoteSmallStream(String userId, boolean small) {
        if (userId == null) return;
        if (small) smallStreamUsers.add(userId); else smallStreamUsers.remove(userId);
    }

    public boolean isRemoteSmallStream(String userId) {
        return smallStreamUsers.contains(userId);
    }

    /** The user whose shared screen is shown big; null when none is. */
    public com.tencent.wework.trtc.model.VideoUser getShareScreenUser() {
        return shareScreenUser;
    }

    public void setShareScreenUser(com.tencent.wework.trtc.model.VideoUser user) {
        shareScreenUser = user;
    }

    // ---- The viewer's own mic and camera ----

    /** The viewer is on the mic (its link to the room is up). */
    public volatile boolean isOnMic;
    /** The server granted the viewer's mic. */
    public volatile boolean isMicLinked;
    /** The viewer's mic is open while it is on the mic. */
    public volatile boolean micOpened;
    /** The link-mic flow's step (0: none) and whether a link is being set up. */
    public volatile int linkMicState;
    public volatile boolean isLinkingMic;
    private volatile boolean voiceEnabled = true;
    private volatile boolean cameraEnabled = true;
    private volatile boolean audioEnabled = true;
    private volatile boolean videoEnabled = true;
    private volatile boolean micEnabled = true;
    private volatile boolean displayMyView = true;
    private volatile boolean orientationChanged;
    private volatile int pendingAction = -1;
    private volatile com.tencent.rtmp.ui.TXCloudVideoView localView;
    private volatile com.tencent.trtc.TRTCCloudDef.TRTCVideoEncParam videoEncParam;

    /** The mic and camera the viewer has on now. */
    public void updateMicCameraState(boolean micOn, boolean cameraOn) {
        setMicOn(micOn);
        setCameraOn(cameraOn);
        micOpened = micOn;
    }

    public boolean isMicOpen() {
        return isMicOn();
    }

    /** A link to the mic is up or being set up. */
    public boolean isLinkMicActive() {
        return isMicLinked || isLinkingMic || linkMicState != 0;
    }

    public boolean isLinkMic() {
        return isOnMic;
    }

    /** Whether the device has a camera. */
    public boolean isCameraAvailable() {
        return com.tencent.wework.common.utils.WwUtil.appContext != null
                && com.tencent.wework.common.utils.WwUtil.appContext.getPackageManager()
                .hasSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY);
    }

    public void setCameraOpened(boolean opened) {
        setCameraOn(opened);
    }

    /** What the anchor asked of the viewer's mic or camera and waits to be done (-1: nothing). */
    public void setPendingAction(int action) {
        pendingAction = action;
    }

    public int getPendingAction() {
        return pendingAction;
    }

    /** What the anchor lets the viewer send on the mic: voice, camera, audio and video. */
    public void setVoiceEnabled(boolean enabled) {
        voiceEnabled = enabled;
    }

    public boolean isVoiceEnabled() {
        return voiceEnabled;
    }

    public void setCameraEnabled(boolean enabled) {
        cameraEnabled = enabled;
    }

    public boolean isCameraEnabled() {
        return cameraEnabled;
    }

    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void setMicEnabled(boolean enabled) {
        micEnabled = enabled;
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    /** The viewer's own picture is shown while it is on the mic. */
    public void setDisplayMyView(boolean display) {
        displayMyView = display;
    }

    public boolean isDisplayMyView() {
        return displayMyView;
    }

    /** The page turned since the streams were last drawn. */
    public void setOrientationChanged(boolean changed) {
        orientationChanged = changed;
    }

    public boolean isOrientationChanged() {
        return orientationChanged;
    }

    public void setVideoEncParam(com.tencent.trtc.TRTCCloudDef.TRTCVideoEncParam param) {
        videoEncParam = param;
    }

    public com.tencent.trtc.TRTCCloudDef.TRTCVideoEncParam getVideoEncParam() {
        return videoEncParam;
    }

    /** The viewer's camera preview is drawn in view. */
    public void startLocalPreview(android.app.Activity activity, com.tencent.rtmp.ui.TXCloudVideoView view, boolean frontCamera, boolean mirror) {
        if (view != null) view.setUserId(getSdkUserId());
        localView = view;
        setCameraOn(view != null);
    }

    public void stopLocalPreview() {
        localView = null;
        setCameraOn(false);
    }

    public com.tencent.rtmp.ui.TXCloudVideoView getLocalView() {
        return localView;
    }

    /** The viewer goes on the mic: it sends its audio, and its camera when publishing into view. */
    public void startLinkMic(android.app.Activity activity, com.tencent.rtmp.ui.TXCloudVideoView view, boolean publish, boolean frontCamera, boolean mirror) {
        isLinkingMic = false;
        isOnMic = true;
        micOpened = micEnabled;
        setMicOn(micEnabled);
        if (publish && view != null) startLocalPreview(activity, view, frontCamera, mirror);
    }

    /** The viewer's camera goes out to the room, drawn in view. */
    public void startPublish(android.app.Activity activity, com.tencent.rtmp.ui.TXCloudVideoView view) {
        startLocalPreview(activity, view, true, true);
    }

    /** The viewer leaves the mic: its audio and camera stop. */
    public void stopLinkMic(android.app.Activity activity, com.tencent.rtmp.ui.TXCloudVideoView view, boolean keepPreview, boolean notify) {
        isOnMic = false;
        isMicLinked = false;
        isLinkingMic = false;
        linkMicState = 0;
        micOpened = false;
        setMicOn(false);
        if (!keepPreview) stopLocalPreview();
    }

    // ---- Sales and comment bubbles ----

    private volatile GroupliveCgi.LivingSalesInfoInfo salesInfo;
    private volatile long lastBubbleSeq;

    /** The goods of the living as last fetched; null before. */
    public GroupliveCgi.LivingSalesInfoInfo getSalesInfo() {
        return salesInfo;
    }

    public void setSalesInfo(GroupliveCgi.LivingSalesInfoInfo info) {
        salesInfo = info;
    }

    /** The seq of the last comment shown as a bubble: older ones are not shown again. */
    public long getLastBubbleSeq() {
        return lastBubbleSeq;
    }

    public void setLastBubbleSeq(long seq) {
        lastBubbleSeq = Math.max(lastBubbleSeq, seq);
    }

    private volatile GroupliveCgi.LiveTRTCEncodeConf encodeConf;

    /** The living's encoder settings for its members and anchor; kept until other settings come. */
    public void setEncodeConfig(GroupliveCgi.LiveTRTCEncodeConf conf) {
        encodeConf = conf;
    }

    public GroupliveCgi.LiveTRTCEncodeConf getEncodeConf() {
        return encodeConf;
    }

    /**
     * Fetches the living's goods of that kind unless they are held already (force fetches again); the callback
     * hears 0 once they are held, else the server's error.
     */
    public void fetchSalesInfo(long livingId, int infoType, boolean force,
            com.tencent.weworklocal.foundation.callback.ICommonStringCallback callback) {
        GroupliveCgi.LivingSalesInfoInfo held = salesInfo;
        if (!force && held != null && held.infoType == infoType) {
            if (callback != null) callback.onResult(0, "");
            return;
        }
        com.tencent.wework.foundation.logic.GroupLiveService.getGroupLiveService().GetLivingSalesInfo(livingId, infoType,
                (errCode, errMsg, info) -> {
                    if (errCode == 0) salesInfo = info;
                    if (callback != null) callback.onResult(errCode, errMsg);
                });
    }

    /** The living's info as the room answered it (theme, share address, anchor's platform); null before. */
    public GroupliveCgi.GetNativeLivingUrlRsp.Info getLiveInfo() {
        GroupliveCgi.GetNativeLivingUrlRsp rsp = liveInfoRsp;
        return rsp == null ? null : rsp.info;
    }

    /** The same info, empty (all defaults) before the room answered. */
    public GroupliveCgi.GetNativeLivingUrlRsp.Info getRoomInfo() {
        GroupliveCgi.GetNativeLivingUrlRsp.Info info = getLiveInfo();
        return info != null ? info : new GroupliveCgi.GetNativeLivingUrlRsp.Info();
    }

    /** The living's settings taken from its info as the room answered it; null info leaves none. */
    public void setLivingConfig(GroupliveCgi.GetNativeLivingUrlRsp.Info info) {
        if (info == null) {
            setLivingConfig((GroupliveCgi.LivingConfig) null);
            return;
        }
        GroupliveCgi.LivingConfig config = new GroupliveCgi.LivingConfig();
        config.livingId = info.livingId;
        config.vid = info.vid;
        config.abilityFlag = info.abilityFlag;
        config.liveCategory = info.liveCategory;
        config.theme = info.theme;
        config.saveReplay = info.saveReplay;
        config.salesMetaInfo = info.salesMetaInfo;
        setLivingConfig(config);
    }

    // ---- The audience room's reads ----

    /** The living watched as the audience room reads it: its host (a user id) and whether it is closed to viewers. */
    public static final class LivingInfo {
        public String userId = "0";
        public int notopen;
    }

    /** The living's host and openness, from what the room answered (the host "0" before). */
    public LivingInfo getLivingInfo() {
        LivingInfo info = new LivingInfo();
        com.tencent.wework.trtc.TrtcModels.AnchorInfo anchor = anchorInfo;
        GroupliveCgi.LivingConfig config = getLivingConfig();
        if (anchor != null && anchor.userId != null) {
            info.userId = anchor.userId;
        } else if (config != null) {
            info.userId = String.valueOf(config.vid);
        }
        if (config != null) info.notopen = config.notopen;
        return info;
    }

    /** A room that sells goods (its settings carry sales information). */
    public static final int ROOM_TYPE_SALES = 1;

    /** The kind of room watched: ROOM_TYPE_SALES, else 0. */
    public int getRoomType() {
        return SalesCheck.check(getLivingConfig()) ? ROOM_TYPE_SALES : 0;
    }

    /** Whether the goods' tips have something to show: 1 once the living's goods are held, else 0. */
    public int getSalesTipsState() {
        GroupliveCgi.LivingSalesInfoInfo info = salesInfo;
        return info != null && info.infoType > 0 ? 1 : 0;
    }

    private final java.util.Map<Long, Long> commentSeqs = new java.util.concurrent.ConcurrentHashMap<>();

    /** The seq of the member's last comment in the room (0 for none). */
    public long getCommentSeq(long userId) {
        Long seq = commentSeqs.get(userId);
        return seq == null ? 0L : seq;
    }

    /** Keeps the seq of the member's last comment. */
    public void setCommentSeq(long userId, long seq) {
        commentSeqs.put(userId, Math.max(getCommentSeq(userId), seq));
    }

    /** Comments about the goods (on sale, a link, a buyer) show as bubbles in rooms that sell goods. */
    public boolean isBubbleEnabled() {
        return SalesCheck.check(getLivingConfig());
    }

    /** Whether the viewer's actions in the living are counted (the living is known). */
    public boolean isStatisticsEnabled() {
        return getLivingConfig() != null;
    }

    /** Whether opening the living's invitation code is counted: only in a living of another host. */
    public boolean needReportSeeCode() {
        GroupliveCgi.LivingConfig config = getLivingConfig();
        return config != null && !isMyVid(AccountManager3.getInstance().getVid());
    }

    /** The viewer enters the room the living's answer describes, under the answer's signature id. */
    public void enterRoom(long livingId, GroupliveCgi.GetNativeLivingUrlRsp rsp) {
        setLiveInfoRsp(rsp);
        if (rsp != null && rsp.info != null) setLivingConfig(rsp.info);
        enterRoom(livingId, (GroupliveCgi.LivingConfig) null, rsp == null ? getSdkUserId() : StringUtil2.nonNull(rsp.sigId));
    }
}
