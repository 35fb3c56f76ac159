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

    /** The audio log as the record adapters write it: one line of a tag and a message. */
    public static final class AndroidAudioLogger {
        public static void log(String tag, String msg) {
            Logger3.logInfo(tag, msg);
        }
    }

    /** The record adapters' saved settings ("audio_adapter"). */
    public static IPreferenceAccessor getPreferences() {
        final android.content.SharedPreferences prefs = WwUtil.appContext.getSharedPreferences("audio_adapter", Context.MODE_PRIVATE);
        return new IPreferenceAccessor() {
            @Override
            public boolean getBoolean(String key, boolean def) {
                return prefs.getBoolean(key, def);
            }

            @Override
            public int getInt(String key) {
                return prefs.getInt(key, 0);
            }

            @Override
            public void putInt(String key, int value) {
                prefs.edit().putInt(key, value).apply();
            }

            @Override
            public void putBoolean(String key, boolean value) {
                prefs.edit().putBoolean(key, value).apply();
            }
        };
    }

    /** Reports a record setting that worked, as the voice reports keep it. */
    public static final Reporter reporter = new Reporter();

    public static final class Reporter {
        public void report(int id, String value, int audioSource) {
            VoiceReporter.INSTANCE.report(id + "." + audioSource, value);
        }
    }
}
