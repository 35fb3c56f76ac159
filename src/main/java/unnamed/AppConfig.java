package unnamed;

import com.tencent.wework.common.build.BuildConfig;

/** Settings of the app build. */
public class AppConfig {
    public static final boolean isPublish = !BuildConfig.DEBUG;
}
