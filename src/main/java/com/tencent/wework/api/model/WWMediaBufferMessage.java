package com.tencent.wework.api.model;

/** Encrypted forwarded messages: the server decrypts the buffer before they can be shared. */
public class WWMediaBufferMessage extends WWMediaMessage {
    public byte[] buffer;

    @Override
    public int getType() {
        return TYPE_BUFFER;
    }

    @Override
    public boolean isAsyncMessage() {
        return true;
    }

    @Override
    public boolean checkArgs() {
        return super.checkArgs() && buffer != null && buffer.length > 0;
    }
}
