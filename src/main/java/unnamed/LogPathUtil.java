package unnamed;

/** Paths of the log files the settings module writes. */
public class LogPathUtil {
    /** The device diagnostics file, collected with the other logs for upload. */
    public static String getDeviceLogPath() {
        return LogPaths.getZipSourceDir() + "device_info.txt";
    }
}
