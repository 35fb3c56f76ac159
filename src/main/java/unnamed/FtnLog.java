package unnamed;

/** The transfer station's log lines and its progress and account status figures. */
public final class FtnLog {

    /** The station account's status as last asked (0 normal). */
    private static volatile int accountStatus;

    private FtnLog() {
    }

    public static String describe(FtnFile file) {
        return "file: " + file.getFileName() + ", fid: " + file.getFid() + ", size: " + file.getFileSize()
                + ", md5: " + file.getMd5() + ", sha: " + file.getSha();
    }

    public static String formatError(int cgiExceptionCode, int logicCode, int errorType, String description) {
        return "cgiExceptionCode: " + cgiExceptionCode + ", logicCode: " + logicCode + ", errorType: " + errorType
                + ", description: " + description;
    }

    /** The part done in percent, times the scale (1.0 the whole), 0 while the size is unknown. */
    public static int calcProgress(long doneSize, long totalSize, double scale) {
        if (totalSize <= 0) {
            return 0;
        }
        return (int) Math.min(100, doneSize * 100.0 * scale / totalSize);
    }

    public static void updateAccountStatus(int status) {
        accountStatus = status;
    }
}
