package com.tencent.wework.customerservice.controller;

/** The customer list as the customer data dashboard opens it. */
public class AllEnterpriseCustomerListFromDataDashBoardActivity extends AllEnterpriseCustomerListActivity {
}
