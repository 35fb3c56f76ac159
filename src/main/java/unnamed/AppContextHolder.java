package unnamed;

import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;

/** What the audio classes reach of the app: its context and their log. */
public class AppContextHolder {

    public static Context getContext() {
        return WwUtil.appContext;
    }

    /** Where the audio classes write a tagged log line. */
    public interface AudioLogger {
        void log(String tag, String msg);
    }

    public static Context getAppContext() {
        return WwUtil.appContext;
    }

    /** The audio log: a line of the tag and the values, written to the app's log. */
    public static class Logger {
        public static void log(String tag, Object... args) {
            Logger3.logInfo(tag, args);
        }

        public static void logDetail(String tag, Object... args) {
            Logger3.logDebug(tag, args);
        }
    }
}
