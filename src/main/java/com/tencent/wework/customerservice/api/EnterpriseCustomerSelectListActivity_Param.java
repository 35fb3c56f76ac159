package com.tencent.wework.customerservice.api;

import java.io.Serializable;

/** What the customer select list is opened with (carried as its intent extra). */
public class EnterpriseCustomerSelectListActivity_Param implements Serializable {
}
