package com.tencent.wework.customerservice.views.message;

import com.tencent.wework.customerservice.views.MessageDataTypes;
import com.tencent.wework.msg.api.IMsgItem;

/** A link message's attachment, with the message it stands for. */
public class LinkMessageData extends MessageDataTypes.MessageData {
    public final IMsgItem linkMessage;

    public LinkMessageData(IMsgItem msgItem) {
        super(msgItem);
        linkMessage = msgItem;
    }
}
