/*
 * Records audio for the speaker-off case and remembers which mode and audio source worked. A saved
 * mode and source pair is read from preferences when the class loads, kept in the static
 * speakerOffConfig that getLocalSavedConfig returns, and rewritten by saveConfigToFile, which also
 * reports it as XML. createRecordWithConfig tries a fixed sequence of modes until
 * tryConfigWithAlternate yields an AudioRecord.
 */
package unnamed;

import android.media.AudioRecord;

public class SpeakerOffAudioRecordAdapter2 extends AudioRecordAdapter {

    /**
     * One tracker shared by every instance, returned by getResultRecorder.
     */
    public static final ConfigStabilityTracker defaultStats = new ConfigStabilityTracker();

    public static AudioConfig speakerOffConfig = null;

    static {
        IPreferenceAccessor preferenceAccessor = AppContextHolder.getPreferences();
        // The config is loaded only if the valid flag was stored; otherwise it stays null until a
        // save.
        if (preferenceAccessor.getBoolean("audio_adapter_speaker_off_valid", false)) {
            speakerOffConfig = new AudioConfig();
            speakerOffConfig.mode = preferenceAccessor.getInt("audio_adapter_speaker_off_mode");
            speakerOffConfig.source = preferenceAccessor.getInt("audio_adapter_speaker_off_audiosource");
        }
    }

    public SpeakerOffAudioRecordAdapter2(int sourceId, int sampleRate, int channels, int format, int bufferSize) {
        super(sourceId, sampleRate, channels, format, bufferSize);
    }

    @Override
    public ConfigStabilityTracker getResultRecorder() {
        return defaultStats;
    }

    @Override
    public AudioConfig getLocalSavedConfig() {
        return speakerOffConfig;
    }

    @Override
    public void saveConfigToFile(AudioConfig config) {
        // The first save stores a clone; later saves copy into that same object, so readers of
        // speakerOffConfig see the update.
        if (speakerOffConfig == null) {
            speakerOffConfig = config.clone();
        } else {
            speakerOffConfig.copyFrom(config);
        }
        IPreferenceAccessor preferenceAccessor = AppContextHolder.getPreferences();
        preferenceAccessor.putInt("audio_adapter_speaker_off_mode", config.mode);
        preferenceAccessor.putInt("audio_adapter_speaker_off_audiosource", config.source);
        preferenceAccessor.putBoolean("audio_adapter_speaker_off_valid", true);
        String xml = buildConfigXml(config);
        AppContextHolder.reporter.report(2232, xml, this.audioSource);
    }

    public final String buildConfigXml(AudioConfig config) {
        // A null config gives an empty string; mode 3 with source 7 gives
        // <voip><audio><local><speakeroffmode>3</speakeroffmode><speakeroffsource>7</speakeroffsource></local></audio></voip>.
        if (config == null) {
            return "";
        }
        return "<voip>" +
                "<audio>" +
                "<local>" +
                "<speakeroffmode>" + config.mode + "</speakeroffmode>" +
                "<speakeroffsource>" + config.source + "</speakeroffsource>" +
                "</local>" +
                "</audio>" +
                "</voip>";
    }

    @Override
    public AudioRecord createRecordWithConfig(AudioConfig config) {
        final String TAG = "AudioRecordAdapterForSpeakerOff";
        ((AppContextHolder.AndroidAudioLogger) null).log(TAG, "runAutoRetryStrategy");
        AudioConfig testConfig = new AudioConfig();
        // Mode 3 is tried only when the capability check passes; modes 0 and 2 follow, each with
        // the capability's audio source. The first AudioRecord returned wins and its mode and
        // source are copied into the caller's config; null means every attempt failed.
        if (DeviceCapability.isSupported()) {
            testConfig.source = DeviceCapability.getAudioSource();
            testConfig.mode = 3;
            AudioRecord audioRecord = tryConfigWithAlternate(testConfig);
            if (audioRecord != null) {
                config.copyFrom(testConfig);
                return audioRecord;
            }
        }

        testConfig.source = DeviceCapability.getAudioSource();
        testConfig.mode = 0;
        AudioRecord audioRecord = tryConfigWithAlternate(testConfig);
        if (audioRecord != null) {
            config.copyFrom(testConfig);
            return audioRecord;
        }

        testConfig.source = DeviceCapability.getAudioSource();
        testConfig.mode = 2;
        audioRecord = tryConfigWithAlternate(testConfig);
        if (audioRecord != null) {
            config.copyFrom(testConfig);
            return audioRecord;
        }
        return null;
    }
}
