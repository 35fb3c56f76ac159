package com.tencent.wework.enterprisecustomerservice;

import com.tencent.wework.common.web.JsWebActivity;

/** The customer-service tool panel's page of a tab (its title and url in the intent, as the web page's). */
public class EnterpriseCustomerServiceServerMessageListToolsPanelActivity extends JsWebActivity {
}
