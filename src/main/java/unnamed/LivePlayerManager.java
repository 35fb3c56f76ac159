package unnamed;

import com.tencent.wework.foundation.model.pb.GroupliveCgi;

/**
 * The live stream a viewer plays (the audience's room engine): the living being watched, its settings, and whether the
 * viewer is in its room.
 */
public final class LivePlayerManager {
    private static final LivePlayerManager INSTANCE = new LivePlayerManager();

    private volatile GroupliveCgi.LivingConfig livingConfig;

    private LivePlayerManager() {
    }

    public static LivePlayerManager getInstance() {
        return INSTANCE;
    }

    /** The settings of the living being watched; null before the player has them. */
    public GroupliveCgi.LivingConfig getLivingConfig() {
        return livingConfig;
    }

    public void setLivingConfig(GroupliveCgi.LivingConfig config) {
        livingConfig = config;
    }

    private volatile long livingId;
    private volatile int roomState = com.tencent.wework.trtc.TrtcManager.ROOM_NONE;
    private volatile com.tencent.wework.trtc.TrtcManager.Params trtcParams;

    /** The viewer enters the living's room as its audience (role 1). */
    public void enterRoom(long livingId, GroupliveCgi.LivingConfig config, String sdkUserId) {
        this.livingId = livingId;
        if (config != null) livingConfig = config;
        trtcParams = new com.tencent.wework.trtc.TrtcManager.Params(sdkUserId, 1);
        roomState = com.tencent.wework.trtc.TrtcManager.ROOM_IN;
    }

    /** The viewer leaves the room; the living watched is forgotten. */
    public void exitRoom() {
        roomState = com.tencent.wework.trtc.TrtcManager.ROOM_NONE;
        trtcParams = null;
        livingId = 0L;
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
}
