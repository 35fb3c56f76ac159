/*
 * Holds one static audio configuration: applyConfig saves a clone whose mode is taken from the
 * system AudioManager, and isCurrentConfig compares a candidate to that saved copy with equals.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

public class AudioConfigManager {
    public static AudioConfig currentConfig;

    /**
     * Null on either side, including any call before the first applyConfig, counts as no match.
     */
    public static boolean isCurrentConfig(AudioConfig newConfig) {
        if (currentConfig == null || newConfig == null) {
            return false;
        }
        return currentConfig.equals(newConfig);
    }

    public static void applyConfig(final AudioConfig audioCfg) {
        if (audioCfg == null) return;
        currentConfig = audioCfg.clone();
        {
            AudioManager audioManager = (AudioManager) AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
            currentConfig.mode = audioManager.getMode();
        }
        AppContextHolder.AudioLogger logger = null;
        if (logger != null) {
            logger.log("PbAudio.DataNullCfg", currentConfig.describe());
        }
    }
}
