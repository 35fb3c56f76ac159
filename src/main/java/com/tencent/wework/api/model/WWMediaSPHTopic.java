/*
 * A video-channel topic shared as a standalone object, with an icon, title, description, link and
 * raw extras bytes.
 */
package com.tencent.wework.api.model;

/** A video-channel topic being shared. */
public class WWMediaSPHTopic extends WWMediaMessage.WWMediaObject {
    public int topicType;
    public String iconUrl;
    public String title;
    public String description;
    public String url;
    public byte[] extras;

    @Override
    public int getType() {
        return TYPE_SPH_TOPIC;
    }

    @Override
    public boolean checkArgs() {
        // Only the title is required, and both null and empty fail.
        return super.checkArgs() && title != null && !title.isEmpty();
    }
}
