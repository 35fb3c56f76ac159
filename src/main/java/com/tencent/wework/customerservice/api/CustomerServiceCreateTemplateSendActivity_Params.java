package com.tencent.wework.customerservice.api;

/** What the template notification send page is opened with. */
public class CustomerServiceCreateTemplateSendActivity_Params {
}
