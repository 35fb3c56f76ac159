package com.tencent.wework.customerservice.api;

/** What the busy-transfer page of WeChat customer service is opened with. */
public class TransWxkfBusyActivity_Param {
}
