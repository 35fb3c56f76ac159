// Stand-in for the mini-program SDK's launch scenes (the SDK is not part of this build).
package com.tencent.mm.api;

public final class AppBrandLaunchScene {
    public enum FromScene {
        DEBUG
    }
}
