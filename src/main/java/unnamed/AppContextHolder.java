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

    /** The record checks' limits, with the audio module's error codes. */
    public static ErrorCodeProvider getRecordConfig() {
        return new AudioPlatformImpl().errorCodes;
    }

    public static boolean isSpeakerOn() {
        return com.tencent.wework.audio.router.AudioManagerUtil.isSpeakerphoneOn();
    }

    /** The record checks' log. */
    public static final class AudioLogger3 {
        public static void info(String tag, Object... args) {
            Logger3.logInfo(tag, args);
        }

        public static void debug(String tag, Object... args) {
            Logger3.logDebug(tag, args);
        }
    }

    /** Reports a record check that tripped, with the record's audio source. */
    public static final ErrorReporter errorReporter = new ErrorReporter();

    public static final class ErrorReporter {
        public void report(int id, int audioSource) {
            VoiceReporter.INSTANCE.report(String.valueOf(id), String.valueOf(audioSource));
        }
    }

    /** The record failures (5: no record data, 6: silent record) reported in this process, each once. */
    public static final java.util.Set<Integer> reportedFailures = java.util.concurrent.ConcurrentHashMap.newKeySet();

    public static boolean canReportFailure(int failure) {
        return !reportedFailures.contains(failure);
    }

    public static void reportFailure(int failure, int audioSource) {
        if (reportedFailures.add(failure)) {
            VoiceReporter.INSTANCE.report("record_fail." + failure, String.valueOf(audioSource));
        }
    }
}
