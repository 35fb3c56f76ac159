package com.tencent.wework.api.model;

/** One message of a chat record: who said it (name, avatar), when, and the message. */
public class WWMediaConversation extends WWMediaMessage {
    public String name;
    public String avatarPath;
    public byte[] avatarData;
    public long date;
    public WWMediaMessage message;

    @Override
    public int getType() {
        return TYPE_CONVERSATION;
    }

    @Override
    public boolean checkArgs() {
        return super.checkArgs() && message != null && message.checkArgs();
    }
}
