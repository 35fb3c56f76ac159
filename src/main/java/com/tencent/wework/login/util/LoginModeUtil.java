package com.tencent.wework.login.util;

import unnamed.EnterpriseInfoInjector;

/** Sign-in modes of the app; the corp facts they depend on come through the injector given at start. */
public class LoginModeUtil {
    private static volatile EnterpriseInfoInjector injector;

    public static void setEnterpriseInjector(EnterpriseInfoInjector injector) {
        LoginModeUtil.injector = injector;
    }
}
