package com.tencent.wework.msg.model;

import com.google.protobuf.nano.MessageNano;

/** A mini-program template card. */
public class WeAppTemplateCardMessageItem extends MessageItem<MessageNano> {
}
