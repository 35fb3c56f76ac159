package com.tencent.wework.api.model;

/** A piece of media another app shares; getType() tells which kind. */
public abstract class WWMediaMessage extends WWBaseMessage {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_LINK = 5;
    public static final int TYPE_FILE = 6;
    public static final int TYPE_VIDEO = 7;
    public static final int TYPE_CONVERSATION = 8;
    public static final int TYPE_MERGED_CONVS = 9;
    public static final int TYPE_LOCATION = 10;
    public static final int TYPE_MINI_PROGRAM = 11;
    public static final int TYPE_BUFFER = 12;

    public abstract int getType();

    /** A message that must be resolved (decrypted, fetched) before it can be shared. */
    public boolean isAsyncMessage() {
        return false;
    }

    /** Kinds of shared video-channel (WeChat channels) content: a post, a topic, a profile. */
    public static final int TYPE_SPH_FEED = 13;
    public static final int TYPE_SPH_TOPIC = 14;
    public static final int TYPE_SPH_PROFILE = 15;

    /** A piece of media that stands on its own as a shared object (a link, a channels post …). */
    public abstract static class WWMediaObject extends WWMediaMessage {
    }
}
