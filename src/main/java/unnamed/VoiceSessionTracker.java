package unnamed;

import android.content.Context;
import android.os.PowerManager;

import com.tencent.wework.common.utils.WwUtil;

/** Keeps the phone awake through a voice session: a partial wake lock held for the session's span at most. */
public final class VoiceSessionTracker {
    private static PowerManager.WakeLock wakeLock;

    private VoiceSessionTracker() {
    }

    /** Starts a session of at most spanMs milliseconds, ending any before it. */
    public static synchronized void startSession(int spanMs) {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        PowerManager power = (PowerManager) WwUtil.appContext.getSystemService(Context.POWER_SERVICE);
        if (power == null) {
            return;
        }
        wakeLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wework:voice");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire(spanMs);
    }

    /** A voice starts playing: the phone stays awake for a minute at most. */
    public static void onPlayStart() {
        startSession(60000);
    }

    /** The voice stopped playing: the session ends. */
    public static synchronized void onPlayStop() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
    }
}
