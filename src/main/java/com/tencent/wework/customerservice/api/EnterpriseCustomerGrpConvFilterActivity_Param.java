package com.tencent.wework.customerservice.api;

/** What the customer group filter page is opened with. */
public class EnterpriseCustomerGrpConvFilterActivity_Param {
}
