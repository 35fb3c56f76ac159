package com.tencent.wework.launch.core;

import stubs.engine.EngineStore;

/**
 * Whether mini-programs can be opened: the server's switch (store setting "appbrand.server.support"), which a
 * debug switch can force on.
 */
public final class AppBrandLaunchConfig {
    static final String KEY_SERVER = "appbrand.server.support";
    private static volatile boolean supportForce;

    private AppBrandLaunchConfig() {
    }

    public static boolean isServerSupportAppBrand() {
        return EngineStore.get().getBool(KEY_SERVER, false);
    }

    public static boolean isSupport() {
        return supportForce || isServerSupportAppBrand();
    }

    public static boolean isNotSupport() {
        return !isSupport();
    }

    public static void setSupportForce(boolean force) {
        supportForce = force;
    }
}
