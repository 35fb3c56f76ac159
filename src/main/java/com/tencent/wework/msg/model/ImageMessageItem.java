package com.tencent.wework.msg.model;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

/** An image message (its file is the picture). */
public class ImageMessageItem extends MessageItem<WwRichmessage.FileMessage> implements com.tencent.wework.msg.api.IImageMessageItem {
    /** The message's content is the picture's file message. */
    @Override
    public MessageNano parseMessage(byte[] data) throws InvalidProtocolBufferNanoException {
        return WwRichmessage.FileMessage.parseFrom(data);
    }

    /** The parsed picture is the item's file message (its address, ids and size). */
    @Override
    public void onSetMessageEntity() {
        fileMessage = getMessageEntity();
    }
}
