package unnamed;

import com.tencent.wework.foundation.model.pb.GroupliveCgi;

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
}
