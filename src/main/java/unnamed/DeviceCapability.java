package unnamed;

import android.os.Build;

/** What the phone's audio input can do. */
public final class DeviceCapability {
    private DeviceCapability() {
    }

    /** The voice-communication record source (7, with echo cancelling) exists: Android 3.0 and up. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** The source a voice is recorded from: voice communication where the phone has it, else the microphone. */
    public static int getAudioSource() {
        return isSupported() ? android.media.MediaRecorder.AudioSource.VOICE_COMMUNICATION : android.media.MediaRecorder.AudioSource.MIC;
    }
}
