// Stand-in for the mini-program runtime's launch config (com.tencent.mm.plugin.appbrand.config): called members only.
package com.tencent.mm.plugin.appbrand.config;

import android.os.Build;

public final class AppBrandLaunchConfigBase {
    private AppBrandLaunchConfigBase() {
    }

    /** The runtime needs Android 5.0 (API 21) or later. */
    public static boolean isSystemVersionNotSupport() {
        return Build.VERSION.SDK_INT < 21;
    }
}
