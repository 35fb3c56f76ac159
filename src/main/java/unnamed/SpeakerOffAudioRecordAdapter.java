/*
 * Picks and remembers an audio mode and source for creating an AudioRecord. At class load, a
 * config saved in preferences is read back if its valid flag is set. runAutoRetryStrategy tries
 * candidate configs until one yields an AudioRecord, and saveConfig caches, persists and reports
 * the chosen one, which getSavedConfig then returns.
 */
package unnamed;

import android.media.AudioRecord;

public class SpeakerOffAudioRecordAdapter extends AudioRecorder {

    public static final AudioRecorder.Settings defaultSettings = new AudioRecorder.Settings();
    public static AudioConfig speakerOffConfig = null;

    static {
        // The saved mode and source are read only when the valid flag is true; otherwise
        // speakerOffConfig stays null until saveConfig runs.
        PreferenceAccess preferences = AudioDiagnostics.getPreferences();
        if (preferences.getBoolean("audio_adapter_speaker_off_valid", false)) {
            speakerOffConfig = new AudioConfig();
            speakerOffConfig.mode = preferences.getInt("audio_adapter_speaker_off_mode");
            speakerOffConfig.audioSource = preferences.getInt("audio_adapter_speaker_off_audiosource");
        }
    }

    public SpeakerOffAudioRecordAdapter(int channelConfig, int bufferSize, int audioFormat, int audioSource, int sampleRate) {
        super(channelConfig, bufferSize, audioFormat, audioSource, sampleRate);
    }

    @Override
    public AudioRecord runAutoRetryStrategy(AudioConfig audioConfig) {
        ((AudioDiagnostics.DiagnosticsLogger) null).log("AudioRecordAdapterForSpeakerOff", "runAutoRetryStrategy");
        // Tries mode 3 (only when DeviceCapability.isAvailable), then 0, then 2, each with the
        // source from DeviceCapability. The first non-null AudioRecord wins and its config is
        // copied into the caller's audioConfig. If all fail, null is returned and audioConfig is
        // left unchanged.
        AudioConfig tempAudioConfig = new AudioConfig();
        if (DeviceCapability.isAvailable()) {
            tempAudioConfig.audioSource = DeviceCapability.getAudioSource();
            tempAudioConfig.mode = 3;
            AudioRecord audioRecord = tryCreateRecord(tempAudioConfig);
            if (audioRecord != null) {
                audioConfig.copyFrom(tempAudioConfig);
                return audioRecord;
            }
        }
        tempAudioConfig.audioSource = DeviceCapability.getAudioSource();
        tempAudioConfig.mode = 0;
        AudioRecord audioRecord = tryCreateRecord(tempAudioConfig);
        if (audioRecord != null) {
            audioConfig.copyFrom(tempAudioConfig);
            return audioRecord;
        }
        tempAudioConfig.audioSource = DeviceCapability.getAudioSource();
        tempAudioConfig.mode = 2;
        AudioRecord audioRecord2 = tryCreateRecord(tempAudioConfig);
        if (audioRecord2 != null) {
            audioConfig.copyFrom(tempAudioConfig);
            return audioRecord2;
        }
        return null;
    }

    @Override
    public void saveConfig(AudioConfig audioConfig) {
        // The first save clones the config, and later saves copy into the same cached object, so a
        // reference from getSavedConfig sees the update.
        if (SpeakerOffAudioRecordAdapter.speakerOffConfig == null) {
            SpeakerOffAudioRecordAdapter.speakerOffConfig = audioConfig.clone();
        } else {
            SpeakerOffAudioRecordAdapter.speakerOffConfig.copyFrom(audioConfig);
        }
        PreferenceAccess preferences = AudioDiagnostics.getPreferences();
        preferences.putInt("audio_adapter_speaker_off_mode", audioConfig.mode);
        preferences.putInt("audio_adapter_speaker_off_audiosource", audioConfig.audioSource);
        // Setting the valid flag makes the static block load these values at the next class load.
        preferences.putBoolean("audio_adapter_speaker_off_valid", true);
        // Reported under 2232 with the config as a small XML string from buildConfigXml; a null
        // config would give an empty string.
        AudioDiagnostics.reporter.report(2232, buildConfigXml(audioConfig), reportExtra);
    }

    public final String buildConfigXml(AudioConfig audioConfig) {
        if (audioConfig == null) {
            return "";
        }
        return "<voip><audio><local><speakeroffmode>" + audioConfig.mode + "</speakeroffmode><speakeroffsource>" + audioConfig.audioSource + "</speakeroffsource></local></audio></voip>";
    }

    @Override
    public AudioRecorder.Settings getSettings() {
        return defaultSettings;
    }

    @Override
    public AudioConfig getSavedConfig() {
        return speakerOffConfig;
    }
}
