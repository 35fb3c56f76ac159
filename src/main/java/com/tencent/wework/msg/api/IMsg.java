package com.tencent.wework.msg.api;

import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.weworklocal.foundation.model.Message;

import java.util.List;

/** The message module as other modules reach it. */
public interface IMsg {
    /** A link message; null without an address. */
    LinkMessageProto.LinkMessage buildLinkMessage(String url, String title, String description, String imageUrl, byte[] imageData);

    /** One message carrying the messages forwarded together under the title; null without messages. */
    Message buildForwardMessage(List<ForwardMessageProto.ForwardMessage> forwardMessages, String title, boolean isHistoryForward);
}
