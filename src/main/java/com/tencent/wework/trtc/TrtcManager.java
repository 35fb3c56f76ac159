package com.tencent.wework.trtc;

import com.tencent.wework.foundation.model.pb.GroupliveCgi;

/**
 * The live room the anchor holds (over the real-time audio/video engine): its living's settings and the last online list
 * the live service gave for it.
 */
public final class TrtcManager {
    private static final TrtcManager INSTANCE = new TrtcManager();

    private volatile GroupliveCgi.LivingConfig livingConfig;
    private volatile GroupliveCgi.GetLivingOnlineRsp livingOnlineRsp;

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
}
