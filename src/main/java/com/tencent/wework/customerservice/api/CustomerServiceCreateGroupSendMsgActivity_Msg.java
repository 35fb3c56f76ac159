package com.tencent.wework.customerservice.api;

/** One part of a mass message handed to the group-send screen: type 1 is its text (a String), others an attachment. */
public class CustomerServiceCreateGroupSendMsgActivity_Msg {
    public int type;
    public Object data;

    public CustomerServiceCreateGroupSendMsgActivity_Msg() {
    }

    public CustomerServiceCreateGroupSendMsgActivity_Msg(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
