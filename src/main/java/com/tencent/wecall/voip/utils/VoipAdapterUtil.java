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

    /** The phone's audio modes and streams while a call rings and while it talks, on the earpiece and the speaker. */
    public static int mRingPhoneMode = AudioManager.MODE_RINGTONE;
    public static int mRingSpearkerMode = AudioManager.MODE_RINGTONE;
    public static int mRingPhoneStreamType = AudioManager.STREAM_VOICE_CALL;
    public static int mRingSpeakerStreamType = AudioManager.STREAM_RING;
    public static int mVoipPhoneMode = AudioManager.MODE_IN_COMMUNICATION;
    public static int mVoipSpeakerMode = AudioManager.MODE_IN_COMMUNICATION;
    public static int mVoipPhoneStreamType = AudioManager.STREAM_VOICE_CALL;
    public static int mVoipSpeakerStreamType = AudioManager.STREAM_VOICE_CALL;
    /** Settings the call SDK is told of (app command 411 and on), by key. */
    private static final java.util.Map<Integer, Integer> emergency = new java.util.HashMap<>();

    /** The microphone source a call records from ("audioSource", voice communication by default). */
    public static int adapterInitAudioSource() {
        return setting("audioSource", android.media.MediaRecorder.AudioSource.VOICE_COMMUNICATION);
    }

    /** The stream a talking call plays on: the speaker's or the earpiece's. */
    public static int adapterCallingStreamType(boolean speakerOn) {
        return speakerOn ? mVoipSpeakerStreamType : mVoipPhoneStreamType;
    }

    /** Reads the phone's call modes and streams from the server's settings. */
    public static void adapterEngineCmd(Object service) {
        mRingPhoneMode = setting("ringPhoneMode", mRingPhoneMode);
        mRingSpearkerMode = setting("ringSpeakerMode", mRingSpearkerMode);
        mVoipPhoneMode = setting("voipPhoneMode", mVoipPhoneMode);
        mVoipSpeakerMode = setting("voipSpeakerMode", mVoipSpeakerMode);
        mVoipPhoneStreamType = setting("voipPhoneStream", mVoipPhoneStreamType);
        mVoipSpeakerStreamType = setting("voipSpeakerStream", mVoipSpeakerStreamType);
    }

    /** Notes a setting the audio fell back to (key, value), for the call's report. */
    public static synchronized void adapterParamsAddEmergencyRecord(int key, int value) {
        emergency.put(key, value);
    }

    public static synchronized Integer getEmergencyRecord(int key) {
        return emergency.get(key);
    }
}
