package com.tencent.wework.msg.model;

import com.google.protobuf.nano.MessageNano;

/** A message of a kind this client does not show: it shows the unsupported tip. */
public class UnsupportMessageItem extends MessageItem<MessageNano> {
}
