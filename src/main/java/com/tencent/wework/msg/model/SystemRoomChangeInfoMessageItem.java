package com.tencent.wework.msg.model;

import com.google.protobuf.nano.MessageNano;

/** A system tip that a group changed (name, owner, members). */
public class SystemRoomChangeInfoMessageItem extends MessageItem<MessageNano> {
}
