package com.tencent.wework.msg.model;

import com.tencent.wework.foundation.model.pb.LinkMessageProto;

/** A link message (web page, document, mini-program page ...). */
public class LinkMessageItem extends MessageItem<LinkMessageProto.LinkMessage> {
}
