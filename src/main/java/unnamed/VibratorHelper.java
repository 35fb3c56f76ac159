/*
 * Fetches the system vibrator from the app context on each call; vibrate and cancel keep a flag
 * that isVibrating reports.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;

import com.tencent.wework.common.utils.WwUtil;

/** Vibrates the phone while a call rings (a pattern, repeated from an index or once), and stops it. */
public final class VibratorHelper {
    public static final VibratorHelper INSTANCE = new VibratorHelper();
    public static final VibratorHelper Companion = INSTANCE;
    /**
     * Volatile, so isVibrating on another thread sees the latest vibrate or cancel.
     */
    private volatile boolean vibrating;

    private static Vibrator vibrator() {
        return WwUtil.appContext == null ? null : (Vibrator) WwUtil.appContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void vibrate(long[] pattern, int repeat) {
        Vibrator v = vibrator();
        // No vibrator, or a null or empty pattern, returns without touching the flag.
        if (v == null || pattern == null || pattern.length == 0) {
            return;
        }
        v.vibrate(pattern, repeat);
        vibrating = true;
    }

    public void cancel() {
        Vibrator v = vibrator();
        if (v != null) {
            v.cancel();
        }
        // Cleared even when no vibrator was found.
        vibrating = false;
    }

    public boolean isVibrating() {
        return vibrating;
    }
}
