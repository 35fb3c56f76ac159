package com.tencent.wework.msg.model;

import com.tencent.wework.foundation.model.pb.WwRedenvelopes;

/** A red envelope message. */
public class GeneralRedPacketMessageItem extends MessageItem<WwRedenvelopes.HongBaoMsgContent> {
}
