package com.tencent.wework.msg.views;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.msg.model.MessageItem;

/** A system tip shown as centred text in the chat. */
public class SystemTextMessageItem extends MessageItem<MessageNano> {
}
