package unnamed;

/** The device as the app reports it (WeworkUtil.buildDeviceInfo); unknown texts stay "". */
public class DeviceInfo {
    public String imei = "";
    public String phone = "";
    public String cpu = "";
    public String manufacturer = "";
    public String model = "";
    public String osRelease = "";
    public String sdkVersion = "";
    public String buildDisplayId = "";
    public String osIncrementalVersion = "";
    public String fingerprint = "";
    public int reservedFlag;
    public int reservedMode;
    public int screenHeight;
    public int screenWidth;

    /** The device's model (Build.MODEL). */
    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /** The device as the mail reports describe it: maker, model and Android version. */
    public static String getDescription() {
        return android.os.Build.MANUFACTURER + " " + getModel() + " " + android.os.Build.VERSION.RELEASE;
    }

    /**
     * The report's screen categories 11 to 14: the screen's size class (small, normal, large, xlarge) as the
     * configuration gives it (primary), or, where it gives none, by the smallest width in dp (secondary).
     */
    private static int screenSizeClass() {
        return com.tencent.wework.common.utils.WwUtil.appContext.getResources().getConfiguration().screenLayout
                & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    private static int widthSizeClass() {
        int dp = com.tencent.wework.common.utils.WwUtil.appContext.getResources().getConfiguration().smallestScreenWidthDp;
        return dp < 320 ? 1 : dp < 480 ? 2 : dp < 720 ? 3 : 4;
    }

    public static boolean isCategory11Primary() {
        return screenSizeClass() == 1;
    }

    public static boolean isCategory11Secondary() {
        return screenSizeClass() == 0 && widthSizeClass() == 1;
    }

    public static boolean isCategory12Primary() {
        return screenSizeClass() == 2;
    }

    public static boolean isCategory12Secondary() {
        return screenSizeClass() == 0 && widthSizeClass() == 2;
    }

    public static boolean isCategory13Primary() {
        return screenSizeClass() == 3;
    }

    public static boolean isCategory13Secondary() {
        return screenSizeClass() == 0 && widthSizeClass() == 3;
    }

    public static boolean isCategory14Primary() {
        return screenSizeClass() == 4;
    }

    public static boolean isCategory14Secondary() {
        return screenSizeClass() == 0 && widthSizeClass() == 4;
    }
}
