package com.tencent.wework.login.util;

import unnamed.EnterpriseInfoInjector;

/** Sign-in modes of the app; the corp facts they depend on come through the injector given at start. */
public class LoginModeUtil {
    private static volatile EnterpriseInfoInjector injector;

    public static void setEnterpriseInjector(EnterpriseInfoInjector injector) {
        LoginModeUtil.injector = injector;
    }

    /** How the user signs in; the ordinal is what the engine keeps. */
    public enum LoginType {
        TYPE_UNKNOWN, TYPE_ACCOUNT, TYPE_SMS, TYPE_SCODE, TYPE_WEIXIN
    }

    private static final LoginModeUtil INSTANCE = new LoginModeUtil();

    public static LoginModeUtil getInstance() {
        return INSTANCE;
    }

    /** The way the user last signed in (LoginType's ordinal; TYPE_UNKNOWN before the first sign-in). */
    public static int getLoginType() {
        return (int) stubs.engine.EngineStore.get().getLong("login.type", LoginType.TYPE_UNKNOWN.ordinal());
    }

    public static void setLoginType(LoginType type) {
        stubs.engine.EngineStore.get().putSetting("login.type", String.valueOf(type.ordinal()));
    }

    /**
     * The ways the server offers to sign in (its comma-separated list of type names), with
     * preferred first when it is offered.
     */
    public static java.util.List<LoginType> getLoginTypes(LoginType preferred) {
        java.util.List<LoginType> types = new java.util.ArrayList<>();
        for (String name : stubs.engine.EngineStore.get().getSetting("login.types", "").split(",")) {
            for (LoginType type : LoginType.values()) {
                if (type != LoginType.TYPE_UNKNOWN && type.name().equalsIgnoreCase(name.trim()) && !types.contains(type)) {
                    types.add(type);
                }
            }
        }
        if (types.remove(preferred)) {
            types.add(0, preferred);
        }
        return types;
    }

    /** Signing in with account and password is among the offered ways. */
    public boolean isPasswordLoginEnabled() {
        return getLoginTypes(LoginType.TYPE_ACCOUNT).contains(LoginType.TYPE_ACCOUNT);
    }
}
