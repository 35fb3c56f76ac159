package com.tencent.tcd.protocol.message;

/** The kinds of message the cast-device protocol carries, each known by its type name. */
public enum MessageType {
    /** A receiver-to-sender push of the cast session's update (C2CPushUpdateMsg). */
    C2C_R2S_PUSH_UPDATE;

    public String getTypeName() {
        return name();
    }
}
