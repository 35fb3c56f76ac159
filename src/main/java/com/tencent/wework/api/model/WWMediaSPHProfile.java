/*
 * A video-channel profile shared as a standalone object, holding author details, authentication
 * details, a link and raw extras bytes.
 */
package com.tencent.wework.api.model;

/** A video-channel profile being shared. */
public class WWMediaSPHProfile extends WWMediaMessage.WWMediaObject {
    public int authType;
    public String avater;
    public String name;
    public String authJob;
    public String authIconUrl;
    public String url;
    public byte[] extras;

    @Override
    public int getType() {
        return TYPE_SPH_PROFILE;
    }

    @Override
    public boolean checkArgs() {
        // The name must be non-empty; every other field is optional.
        return super.checkArgs() && name != null && !name.isEmpty();
    }
}
