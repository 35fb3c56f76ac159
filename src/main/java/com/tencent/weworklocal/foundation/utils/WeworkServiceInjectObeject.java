package com.tencent.weworklocal.foundation.utils;

import unnamed.SettingInjector;

/** Holds what the local edition's services get injected at start (the settings side). */
public class WeworkServiceInjectObeject {
    private static volatile SettingInjector injector;

    public static void setISettingInjector(SettingInjector injector) {
        WeworkServiceInjectObeject.injector = injector;
    }
}
