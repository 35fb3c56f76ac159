package com.tencent.wework.customerservice.views;

import unnamed.CustomerServiceViewInjector;

/** The customer-service group-send message view; its app-side hooks come through the injector given at start. */
public class CustomerServiceCreateGroupSendMsgView {
    private static volatile CustomerServiceViewInjector injector;

    public static void setViewInjector(CustomerServiceViewInjector injector) {
        CustomerServiceCreateGroupSendMsgView.injector = injector;
    }
}
