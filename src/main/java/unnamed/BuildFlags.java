package unnamed;

import com.tencent.wework.common.build.BuildConfig;

/** Flags of the build. */
public class BuildFlags {
    /** A published build logs less. */
    public static final boolean isPublish = !BuildConfig.DEBUG;

    /** Records each launch task's cost for the timing log (see LaunchEnv.isTimingEnabled). */
    public static boolean recordTaskCost = true;

    public static boolean workbenchComponentEnabled = true;

    /** The light version leaves out the settings module. */
    public static boolean isLightVersion() {
        return false;
    }
}
