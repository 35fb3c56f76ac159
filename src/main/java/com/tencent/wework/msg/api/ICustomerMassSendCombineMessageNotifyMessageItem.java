package com.tencent.wework.msg.api;

/** The message item that tells a member of a combined mass message (customers and groups at once) to send on. */
public interface ICustomerMassSendCombineMessageNotifyMessageItem extends IMsgItem {
}
