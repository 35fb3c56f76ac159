package unnamed;

import com.tencent.wework.common.utils.WwUtil;

/** Whether this is a release build: one that is not a debug build. */
public class ReleaseConfig {
    public static boolean isReleaseBuild = !WwUtil.isDebug;
    public static boolean isPublish = isReleaseBuild;
}
