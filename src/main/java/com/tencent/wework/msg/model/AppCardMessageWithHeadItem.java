package com.tencent.wework.msg.model;

import com.google.protobuf.nano.MessageNano;

/** An app card shown under the app's head (name and icon). */
public class AppCardMessageWithHeadItem extends MessageItem<MessageNano> {
}
