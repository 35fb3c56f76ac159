package com.tencent.wework.customerservice.api;

/** What the combined mass-message page is opened for: how its receivers are picked and how it sends. */
public class CreateSendCombineMassMsgActivity_Param {
    public int selectType;
    public int sendType;
}
