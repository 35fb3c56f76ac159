// Stand-in for the WeChat SDK's log (SDK not served by any registry): hands lines to android.util.Log.
package com.tencent.mm.sdk.platformtools;

public final class Log {
    private Log() {
    }

    /** A warning: the message formatted with the arguments, or with a trailing throwable. */
    public static void w(String tag, String message, Object... args) {
        if (level > 3) {
            return;
        }
        if (args.length > 0 && args[args.length - 1] instanceof Throwable) {
            android.util.Log.w(tag, message, (Throwable) args[args.length - 1]);
        } else {
            android.util.Log.w(tag, args.length == 0 ? message : String.format(message, args));
        }
    }

    private static volatile int level = 2;

    /** Lines below this level are dropped (0 = verbose); the boolean is whether the console gets them too. */
    public static void setLevel(int newLevel, boolean toConsole) {
        level = newLevel;
    }
}
