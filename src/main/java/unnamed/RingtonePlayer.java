/*
 * Keeps one shared Ringtone and plays sounds by address through the application context. Each play
 * first stops the current sound, and both methods lock the single instance so a play and a stop
 * cannot interleave.
 */
package unnamed;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.wework.common.utils.WwUtil;

/** Plays one sound at a time for a preview; playing another stops the one before. */
public final class RingtonePlayer {
    private static final RingtonePlayer INSTANCE = new RingtonePlayer();
    private Ringtone current;

    private RingtonePlayer() {
    }

    public static RingtonePlayer getInstance() {
        return INSTANCE;
    }

    public synchronized void play(String uri) {
        stop();
        // An empty or null address only stops the current sound.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        current = RingtoneManager.getRingtone(WwUtil.appContext, Uri.parse(uri));
        if (current != null) {
            current.play();
        }
    }

    public synchronized void stop() {
        if (current != null) {
            current.stop();
            current = null;
        }
    }
}
