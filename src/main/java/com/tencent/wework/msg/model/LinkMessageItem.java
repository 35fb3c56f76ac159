package com.tencent.wework.msg.model;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;

/** A link message (web page, document, mini-program page ...). */
public class LinkMessageItem extends MessageItem<LinkMessageProto.LinkMessage> implements com.tencent.wework.msg.api.ILinkMessageItem {
    /** The message's content is the link. */
    @Override
    public MessageNano parseMessage(byte[] data) throws InvalidProtocolBufferNanoException {
        return LinkMessageProto.LinkMessage.parseFrom(data);
    }
}
