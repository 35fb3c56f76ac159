package com.tencent.wecall.voip.utils;

import android.media.AudioManager;

import unnamed.AudioManagerHolder;

/**
 * The phone model's call audio settings, as the server hands them out (AudioManagerHolder's adapter settings,
 * "key=value" pairs split by ';'): the audio focus to ask for and whether the audio manager's device routing is on.
 */
public final class VoipAdapterUtil {
    private static volatile java.util.Map<String, Integer> settings = new java.util.HashMap<>();

    private VoipAdapterUtil() {
    }

    /** Reads the server's settings again. */
    public static void adapterRefreshVoipSetting() {
        AudioManagerHolder holder = AudioManagerHolder.get();
        holder.updateAdapterConfig();
        java.util.Map<String, Integer> parsed = new java.util.HashMap<>();
        for (String pair : holder.adapterConfig.split(";")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            try {
                parsed.put(pair.substring(0, eq).trim(), Integer.parseInt(pair.substring(eq + 1).trim()));
            } catch (NumberFormatException ignored) {
                // a value that is no number is not a setting
            }
        }
        settings = parsed;
    }

    private static int setting(String key, int defValue) {
        Integer value = settings.get(key);
        return value == null ? defValue : value;
    }

    /** The audio focus a call asks for ("audioFocusGain"); a full gain unless the phone wants a transient one. */
    public static int adapterAudioFocusGain() {
        return setting("audioFocusGain", AudioManager.AUDIOFOCUS_GAIN);
    }

    /** Positive when the audio manager routes the call's devices ("enableAudioManagerSnow", on by default). */
    public static int adapterEnableAudioManagerSnow() {
        return setting("enableAudioManagerSnow", 1);
    }

    /** Positive when calls take the audio focus from other apps ("useAudioFocus", on by default). */
    public static int adapterUseAudioFocus() {
        return setting("useAudioFocus", 1);
    }
}
