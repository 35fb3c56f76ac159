package unnamed;

import android.content.Context;
import android.os.Vibrator;

import com.tencent.wework.common.utils.WwUtil;

/** A short buzz of the device's vibrator (drag start in the lists). */
public class VibrateHelper {
    private static final VibrateHelper sInstance = new VibrateHelper();

    public static VibrateHelper instance() {
        return sInstance;
    }

    /** Vibrates for the given milliseconds; a device without a vibrator does nothing. */
    public void vibrate(long millis) {
        Vibrator vibrator = (Vibrator) WwUtil.appContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(millis);
        }
    }
}
