/*
 * One shared instance sets the device's audio up for a voice call and counts how often it was
 * asked to.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.tencent.wework.common.utils.WwUtil;

/** Prepares the phone's audio for a call: asks for the voice-call audio focus and communication mode. */
public class PhoneVoiceAdapter {
    private static final PhoneVoiceAdapter INSTANCE = new PhoneVoiceAdapter();
    private volatile int requests = 0;

    public static PhoneVoiceAdapter getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public void request() {
        // Counted even when there is no context or audio manager, so the count is of calls, not of
        // setups that happened.
        requests++;
        Context context = WwUtil.appContext;
        AudioManager am = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    public int getRequestCount() {
        return requests;
    }
}
