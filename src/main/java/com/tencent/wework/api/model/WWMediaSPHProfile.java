package com.tencent.wework.api.model;

/** A video-channel profile being shared. */
public class WWMediaSPHProfile extends WWMediaMessage.WWMediaObject {
    public int authType;
    public byte[] avater;
    public byte[] name;
    public byte[] authJob;
    public byte[] authIconUrl;
    public byte[] url;
    public byte[] extras;

    @Override
    public int getType() {
        return TYPE_SPH_PROFILE;
    }

    @Override
    public boolean checkArgs() {
        return super.checkArgs() && name != null && name.length > 0;
    }
}
