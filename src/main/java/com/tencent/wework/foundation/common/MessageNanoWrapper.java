package com.tencent.wework.foundation.common;

import com.google.protobuf.nano.MessageNano;

/** Serialises nano messages for intents and engine requests; a null message gives no bytes. */
public final class MessageNanoWrapper {
    private MessageNanoWrapper() {
    }

    public static byte[] toByteArray(MessageNano message) {
        return message == null ? null : MessageNano.toByteArray(message);
    }
}
