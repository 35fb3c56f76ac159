package unnamed;

import com.tencent.wework.common.build.BuildConfig;

/** The app's fixed settings and those of its build. */
public final class AppConfig {
    public static final boolean isPublish = !BuildConfig.DEBUG;
    /** The id this app is registered under with WeChat; a setting ("wework.wx.appid") may give another. */
    public static final String WX_ID = System.getProperty("wework.wx.appid", "wx0000000000000000");
    public static final String appId = WX_ID;

    private AppConfig() {
    }

    /** Debug-only page APIs (InternalJsFunc, PrivateJsFunc) are offered in debug builds. */
    public static final boolean extraJsFuncEnabled = !isPublish;

    /** The tag the mini-program account's requests carry: the app's WeChat id, which its WeChat codes are issued for. */
    public static final String tag = WX_ID;

    /** The app id a WeChat Pay order is sent under (the app's WeChat id). */
    public static final String WX_APP_ID = WX_ID;

    /** Debug builds: the build's debug flag. */
    public static final boolean DEBUG = BuildConfig.DEBUG;

    /** Disk files may be forwarded into conversations as messages: on unless "wework.disk.forward" is false. */
    public static boolean forwardEnabled = Boolean.parseBoolean(System.getProperty("wework.disk.forward", "true"));

    /** A disk file picked for a conversation goes as a disk message: on unless "wework.disk.msgForward" is false. */
    public static boolean isCloudDiskMsgForwardEnabled = Boolean.parseBoolean(System.getProperty("wework.disk.msgForward", "true"));

    /** Whether every live's share card is drawn as an image (else only lives whose card is set to one). */
    public static final boolean SHARE_CARD_IMAGE_ENABLED = false;
}
