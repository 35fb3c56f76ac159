package com.tencent.wework.api.model;

/** A video-channel post being shared: who posted it, its cover and link, and the ids that find it again. */
public class WWMediaSPHFeed extends WWMediaMessage.WWMediaObject {
    public int feedType;
    public String avater;
    public String coverUrl;
    public String thumbUrl;
    public String name;
    public String description;
    public String url;
    public byte[] extras;
    public String objectId;
    public String objectNonceId;
    public byte[] width;
    public byte[] height;
    public byte[] authIconUrl;

    @Override
    public int getType() {
        return TYPE_SPH_FEED;
    }

    @Override
    public boolean checkArgs() {
        return super.checkArgs() && objectId != null && !objectId.isEmpty();
    }
}
