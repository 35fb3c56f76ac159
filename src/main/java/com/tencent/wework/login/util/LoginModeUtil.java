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

    private static final LoginModeUtil INSTANCE = new LoginModeUtil();

    public static LoginModeUtil getInstance() {
        return INSTANCE;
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
    }}
