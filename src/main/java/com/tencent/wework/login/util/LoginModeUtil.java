package com.tencent.wework.login.util;

import unnamed.EnterpriseInfoInjector;

/** Sign-in modes of the app; the corp facts they depend on come through the injector given at start. */
public class LoginModeUtil {
    private static volatile EnterpriseInfoInjector injector;

    public static void setEnterpriseInjector(EnterpriseInfoInjector injector) {
        LoginModeUtil.injector = injector;
    }

    /** How the current account signed in. */
    public enum LoginType {
        TYPE_UNKNOWN,
        TYPE_WX,
        TYPE_MOBILE,
        TYPE_EMAIL
    }

    private static volatile LoginType loginType = LoginType.TYPE_UNKNOWN;

    public static void setLoginType(LoginType type) {
        loginType = type == null ? LoginType.TYPE_UNKNOWN : type;
    }

    public static LoginType getLoginType() {
        return loginType;
    }
}
