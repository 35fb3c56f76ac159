package unnamed;

/** The call's lines that go to the console log as well as the app's log. */
public final class ConsoleLog {

    private ConsoleLog() {
    }

    public static void print(String tag, String text) {
        android.util.Log.i(tag, text);
        AppLogger.logInfo(tag, text);
    }
}
