package unnamed;

import com.tencent.wework.common.build.BuildConfig;

/**
 * The build flavour, read from BuildConfig.
 */
public final class BuildEnv {

    private BuildEnv() {
    }

    /**
     * A release build that is not a beta: what users get.
     */
    public static boolean isProductionBuild() {
        return "release".equals(BuildConfig.BUILD_TYPE) && !BuildConfig.IS_BETA;
    }

    /** A build for a corp's own servers (the private deployment): set by the build's custom-package flag. */
    public static boolean isLocalDeploy() {
        return BuildConfig.IS_CUSTOM_PACKAGE;
    }

    /** Any release build (betas included). */
    public static boolean isReleaseBuild() {
        return "release".equals(BuildConfig.BUILD_TYPE);
    }

    /** A published (release) build. */
    public static final boolean isPublish = isReleaseBuild();

    /** A debug build (not a release). */
    public static boolean isDebugBuild() {
        return !"release".equals(BuildConfig.BUILD_TYPE);
    }
}
