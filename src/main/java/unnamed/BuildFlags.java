package unnamed;

import com.tencent.wework.common.build.BuildConfig;

/** Flags of the build. */
public class BuildFlags {
    /** A published build logs less. */
    public static final boolean isPublish = !BuildConfig.DEBUG;
}
