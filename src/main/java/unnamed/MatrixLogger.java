package unnamed;

import android.util.Log;

/** The performance monitor's log: a format and its arguments, as String.format makes them. */
public final class MatrixLogger {

    private MatrixLogger() {
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }
}
