package com.tencent.wework.common.utils;

/**
 * Whether the app's own resource layer is installed over the system's; then every new context that a
 * web view brings (its engine adds its own assets) must get the layer again (unnamed.ResourcesInstaller).
 * The layer isn't part of this build, so it stays off.
 */
public final class WwResources {
    public static boolean enable = false;

    private WwResources() {
    }
}
