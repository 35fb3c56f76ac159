package unnamed;

import com.tencent.wework.common.build.BuildConfig;

/** The build switches the debug hooks check. */
public final class AppBuildFlags {
    /** A coverage-test build: the hooks default on. */
    public static final boolean covtest = BuildConfig.covtest;

    private AppBuildFlags() {
    }

    public static boolean isProductionBuild() {
        return BuildEnv.isProductionBuild();
    }

    /** The build hides the debug float, and with it the debug hooks. */
    public static boolean hideDebugFloat() {
        return BuildConfig.hideDebugFloat;
    }
}
