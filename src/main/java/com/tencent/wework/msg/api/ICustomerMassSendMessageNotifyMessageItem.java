package com.tencent.wework.msg.api;

import com.tencent.wework.foundation.model.pb.WwCustomer;

import java.util.Collection;

/** The message item that tells a member of a mass message to send on: its message id and its contents. */
public interface ICustomerMassSendMessageNotifyMessageItem extends IMsgItem {
    long getMassMessageId();

    Collection<WwCustomer.GroupSendData> getGroupSendDatas();
}
