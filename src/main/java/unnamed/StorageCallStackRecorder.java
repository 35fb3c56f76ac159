package unnamed;

/** The call stack kept from the last read of the external storage directory, for the privacy check's report. */
public final class StorageCallStackRecorder {
    private static volatile String callStack = "";

    private StorageCallStackRecorder() {
    }

    public static String get() {
        return callStack;
    }

    public static void clear() {
        callStack = "";
    }
}
