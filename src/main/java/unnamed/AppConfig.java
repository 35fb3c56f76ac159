package unnamed;

/** The app's fixed settings. */
public final class AppConfig {
    /** The id this app is registered under with WeChat; a setting ("wework.wx.appid") may give another. */
    public static final String WX_ID = System.getProperty("wework.wx.appid", "wx0000000000000000");
    public static final String appId = WX_ID;

    private AppConfig() {
    }
import com.tencent.wework.common.build.BuildConfig;

/** Settings of the app build. */
public class AppConfig {
    public static final boolean isPublish = !BuildConfig.DEBUG;
}
