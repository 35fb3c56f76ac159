package com.tencent.weworklocal.foundation.utils;

import unnamed.SettingInjector;

/** Holds what the local edition's services get injected at start (the settings side). */
public class WeworkServiceInjectObeject {
    private static volatile SettingInjector injector;

    public static void setISettingInjector(SettingInjector injector) {
        WeworkServiceInjectObeject.injector = injector;
    }

    /** The settings the local services ask (meeting kinds enabled …): the setting module's. */
    public static com.tencent.wework.setting.api.ISetting getISettingInjector() {
        return unnamed.ConfigManager2.get();
    }
}
