package unnamed;

/** The app's codes for recording and playing errors. No file of the tree gives their values: they are numbered here from 1. */
public final class ErrorCodes2 {
    public static final int NO_PERMISSION = 1;
    public static final int INIT_FAILED = 2;
    public static final int BUSY = 3;
    public static final int STORAGE_FULL = 4;
    public static final int TIMEOUT = 5;
    public static final int FOCUS_LOST = 6;
    public static final int RECORD_FAILED = 7;
    public static final int TOO_SHORT = 8;
    public static final int PLAY_FAILED = 9;
    public static final int DEVICE_ERROR = 10;

    private ErrorCodes2() {
    }
}
