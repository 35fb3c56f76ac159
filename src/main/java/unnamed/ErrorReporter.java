package unnamed;

import com.tencent.qqmail.utilities.log.QMLog;

/** Reports a broken expectation to the log and carries on. */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void check(String message, boolean condition, Object extra) {
        if (!condition) {
            QMLog.log(android.util.Log.ERROR, "ErrorReporter", extra == null ? message : message + " " + extra);
        }
    }

    public static final ErrorReporter INSTANCE = new ErrorReporter();

    /** Reports how the native audio fared: how often, the key, a time and the error text (table "meeting.audio.report"). */
    public static void report(int count, String key, int timeValue, String desc) {
        stubs.engine.EngineStore store = stubs.engine.EngineStore.get();
        store.put("meeting.audio.report", store.nextId(), new Object[] {count, key, timeValue, desc});
        QMLog.log(android.util.Log.INFO, "ErrorReporter", key + " " + count + " " + timeValue + " " + desc);
    }

    /** The audio manager's configuration the server gave (table "meeting.audio.config", row 0); a default one when none. */
    public com.tencent.wework.foundation.model.pb.AudioStreamModel.AudioManagerConfiguration getAudioManagerConfig() {
        com.tencent.wework.foundation.model.pb.AudioStreamModel.AudioManagerConfiguration config =
                stubs.engine.EngineStore.get().find("meeting.audio.config", 0L);
        return config != null ? config : new com.tencent.wework.foundation.model.pb.AudioStreamModel.AudioManagerConfiguration();
    }
}
