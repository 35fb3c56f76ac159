package com.tencent.wework.common.controller;

import unnamed.EnterpriseInfoInjector;

/** The screen that shows a head picture; the corp facts it needs come through the injector given at start. */
public class CommonShowHeadActivity {
    private static volatile EnterpriseInfoInjector injector;

    public static void setEnterpriseInjector(EnterpriseInfoInjector injector) {
        CommonShowHeadActivity.injector = injector;
    }
}
