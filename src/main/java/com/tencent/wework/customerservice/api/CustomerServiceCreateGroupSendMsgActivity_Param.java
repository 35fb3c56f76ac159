package com.tencent.wework.customerservice.api;

import com.tencent.wework.foundation.model.pb.LinkMessageProto;

/** What a new mass message starts from: a link message to send on, and where it was created from. */
public class CustomerServiceCreateGroupSendMsgActivity_Param {
    public LinkMessageProto.LinkMessage linkMessage;
    public int createFromType;
}
