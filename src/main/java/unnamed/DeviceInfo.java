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
}
