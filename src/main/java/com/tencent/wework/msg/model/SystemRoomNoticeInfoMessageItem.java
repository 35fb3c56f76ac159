package com.tencent.wework.msg.model;

import com.google.protobuf.nano.MessageNano;

/** A system tip carrying a group notice. */
public class SystemRoomNoticeInfoMessageItem extends MessageItem<MessageNano> {
}
