package unnamed;

import com.tencent.wework.common.build.BuildConfig;

/** Build-wide debug switches. */
public final class DebugToggles {
    private DebugToggles() {
    }

    public static boolean isDebugBuild() {
        return BuildConfig.DEBUG;
    }
}
