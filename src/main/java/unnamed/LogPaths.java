/*
 * Builds the log locations from FileUtil.getSubDirPath: folders under src_log, which holds what is
 * zipped for upload, plus the separate log_zip output folder.
 */
package unnamed;

import com.tencent.wework.common.utils.FileUtil;

/** Where the app's logs lie: under "src_log" (zipped for upload) and the upload's output folder. */
public final class LogPaths {
    private LogPaths() {
    }

    public static String getZipSourceDir() {
        return FileUtil.getSubDirPath("src_log");
    }

    public static String getSecondaryLogDir() {
        return FileUtil.getSubDirPath("src_log/secondary");
    }

    public static String getMonitorLogDir() {
        return FileUtil.getSubDirPath("src_log/monitor");
    }

    public static String getAuxiliaryLogDir() {
        return FileUtil.getSubDirPath("src_log/auxiliary");
    }

    public static String getZipOutputDir() {
        return FileUtil.getSubDirPath("log_zip");
    }

    /**
     * File paths append the name straight to the folder path with no separator, so they rely on
     * getSubDirPath's result ending in one.
     */
    public static String getProfileInfoPath() {
        return getZipSourceDir() + "profile_info.txt";
    }

    public static String getTimelineLogPath() {
        return FileUtil.getSubDirPath("src_log/java") + "timeline.log";
    }

    public static String getWebDocLogPath() {
        return FileUtil.getSubDirPath("src_log/java") + "webdoc.log";
    }
}
