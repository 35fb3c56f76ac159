package com.tencent.wework.api.model;

/** A video-channel topic being shared. */
public class WWMediaSPHTopic extends WWMediaMessage.WWMediaObject {
    public int topicType;
    public byte[] iconUrl;
    public byte[] title;
    public byte[] description;
    public byte[] url;
    public byte[] extras;

    @Override
    public int getType() {
        return TYPE_SPH_TOPIC;
    }

    @Override
    public boolean checkArgs() {
        return super.checkArgs() && title != null && title.length > 0;
    }
}
