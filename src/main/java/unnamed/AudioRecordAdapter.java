/*
 * Opens an AudioRecord by walking an ordered list of audio mode and source pairs until one both
 * initializes and starts recording. createAudioRecord drives the search. Each attempt goes through
 * tryOnceConfig, which sets the AudioManager mode, skips pairs already tried, and calls tryGetOnce
 * to build and start the recorder. Every attempted pair is appended to tryConfigs and stored in
 * lastConfig. Successful pairs go to markTryResult, where ConfigStabilityTracker counts repeats.
 * Once a pair is seen again it is handed to the subclass's saveConfigToFile, and
 * getLocalSavedConfig offers it on later searches.
 */
package unnamed;

import android.media.AudioManager;
import android.media.AudioRecord;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.wecall.talkroom.model.TalkRoomSdkImpl;
import com.tencent.wecall.voip.utils.BluetoothUtilCompat;
import com.tencent.wework.audio.router.AudioManagerUtil;
import com.tencent.wework.common.utils.WeworkUtil;

import java.util.ArrayList;

public abstract class AudioRecordAdapter {
    /**
     * Stored by the constructor but not read anywhere in this class.
     */
    public int audioSource = -1;
    public final int audioEncoding;
    public final int bufferSize;
    /**
     * Base pair for both default-source attempts in createAudioRecord; setDefaultConfig changes it
     * in place.
     */
    public final AudioConfig defaultConfig;
    public final int channelCount;
    public final AudioManager audioManager;
    public final int sampleRate;
    /**
     * Copy of the most recent pair passed to tryGetOnce, kept whether or not that attempt
     * succeeded.
     */
    public AudioConfig lastConfig;
    /**
     * True only while createAudioRecord is trying the default config.
     */
    public boolean isTrying;
    /**
     * Holds every pair handed to tryGetOnce; this class only appends to it, so a pair refused here
     * stays refused on later calls on the same instance.
     */
    public final ArrayList<AudioConfig> tryConfigs;

    public AudioRecordAdapter(int sampleRate, int channelCount, int audioEncoding, int bufferSize, int audioSource) {
        this.tryConfigs = new ArrayList<AudioConfig>();
        this.isTrying = false;
        this.audioSource = -1;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.audioEncoding = audioEncoding;
        this.bufferSize = bufferSize;
        this.audioSource = audioSource;
        // The mode getters and setters below read and write this system AudioManager directly,
        // with no cached copy.
        this.audioManager = (AudioManager)AppContextHolder.getAppContext().getSystemService("audio");
        this.defaultConfig = new AudioConfig();
        ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "[<init>]samplerate:", sampleRate, " channel: ", channelCount, " audioEncoding: ", audioEncoding, " bufferSzie:", bufferSize);
    }

    /**
     * Deduplicates by AudioConfig.equals. A null config is never reported as contained, so it is
     * appended.
     */
    public final boolean addTryConfig(AudioConfig config) {
        if (this.containsConfig(config)) {
            return false;
        }
        this.tryConfigs.add(config);
        return true;
    }

    /**
     * When a talk is pending, the current mode is tried first with source 1 and then with the
     * alternate source. After that come the default config, the locally saved config, the default
     * config with its source swapped, and finally the subclass's own record. Only the last two
     * steps report success to markTryResult.
     */
    public AudioRecord createAudioRecord() {
        if (TalkRoomSdkImpl.getInstance().isTalkPending()) {
            AudioRecord audioRecord = this.tryCurConfig();
            if (audioRecord != null) {
                return audioRecord;
            }
            audioRecord = this.tryCurAltAudioSourceConfig();
            if (audioRecord != null) {
                return audioRecord;
            }
        }
        this.isTrying = true;
        AudioRecord audioRecord = this.tryCloudAdapter(this.defaultConfig);
        this.isTrying = false;
        if (audioRecord != null) {
            return audioRecord;
        }
        audioRecord = this.tryLocalSavedConfig();
        if (audioRecord != null) {
            return audioRecord;
        }
        audioRecord = this.tryCloudAdapterAlterAudioSource(this.defaultConfig);
        if (audioRecord != null) {
            return audioRecord;
        }
        // Last resort; a null result resets the stability tracker instead of saving anything.
        AudioConfig audioConfig = new AudioConfig();
        audioRecord = this.createRecordWithConfig(audioConfig);
        if (audioRecord == null) {
            this.markTryResult(null);
            return null;
        }
        this.markTryResult(audioConfig);
        return audioRecord;
    }

    public final int getAudioMode(boolean isPrint) {
        int mode = this.audioManager.getMode();
        if (isPrint) {
            ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "getMode=", mode);
        }
        return mode;
    }

    /**
     * Returns "N" when nothing was tried; otherwise it joins each describe() output and appends
     * ",time=" with the current epoch milliseconds.
     */
    public String describeTryConfigs() {
        if (this.tryConfigs == null || this.tryConfigs.size() == 0) {
            return "N";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (AudioConfig audioConfig : this.tryConfigs) {
            stringBuilder.append(audioConfig.describe());
        }
        stringBuilder.append(",time=").append(System.currentTimeMillis());
        return stringBuilder.toString();
    }

    public final boolean containsConfig(AudioConfig audioConfig) {
        if (audioConfig == null) {
            return false;
        }
        for (AudioConfig tried : this.tryConfigs) {
            if (!audioConfig.equals(tried)) continue;
            return true;
        }
        return false;
    }

    /**
     * A null config resets the tracker. Otherwise a clone is tracked with its mode replaced by the
     * mode the AudioManager actually reports, so the saved pair reflects reality. The caller's
     * object is left unchanged.
     */
    public final void markTryResult(AudioConfig audioConfig) {
        ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "markTryResult");
        ConfigStabilityTracker configStabilityTracker = this.getResultRecorder();
        if (audioConfig == null) {
            if (configStabilityTracker != null) {
                configStabilityTracker.reset();
            }
            return;
        }
        AudioConfig result = audioConfig.clone();
        int realMode = this.getCurrentMode();
        int wantedMode = audioConfig.mode;
        if (wantedMode != realMode) {
            ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "mode not match,want=", wantedMode, ",real=", realMode);
            result.mode = realMode;
        }
        if (configStabilityTracker == null) {
            return;
        }
        configStabilityTracker.track(result);
        // Stable after the same pair is tracked twice in a row, so it is saved on the second
        // success and again on each repeat.
        if (configStabilityTracker.isStable()) {
            ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "save to file#", configStabilityTracker.getConfig());
            this.saveConfigToFile(configStabilityTracker.getConfig());
        }
    }

    public void printTryConfigs() {
        ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "printTryCfgs#size=", this.tryConfigs.size());
        for (int i = 0; i < this.tryConfigs.size(); i++) {
            ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "index=", i, ",", this.tryConfigs.get(i).toString());
        }
    }

    /**
     * Any failure while reporting is caught and logged, so diagnostics can never abort recorder
     * creation; -999 marks an unknown source.
     */
    public final void logScene(String action, int recordSource, Throwable throwable, boolean isError) {
        try {
            VoiceReporter voiceReporter = VoiceReporter.INSTANCE;
            voiceReporter.report("SCENE_VOIP_RECORD", action,
                    voiceReporter.buildDeviceInfo(3, -999, 7, true, false, BluetoothUtilCompat.isConnectBluetoothHeadset()),
                    voiceReporter.buildDeviceInfo(AudioManagerUtil.getCurrentRoute(), -999, recordSource, true, false, AudioManagerUtil.isBluetoothOn()),
                    throwable == null ? "" : throwable.toString(), isError);
        }
        catch (Throwable logError) {
            Logger3.logAssert("AudioRecordAdapter", action + " log failed, t:", logError);
        }
    }

    /**
     * Mutates the shared defaultConfig, so it affects every later createAudioRecord call.
     */
    public void setDefaultConfig(int mode, int source) {
        this.defaultConfig.mode = mode;
        this.defaultConfig.source = source;
        ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "[set default config] mode=", mode, ",audio source=", source);
    }

    /**
     * Skips the AudioManager call when the mode already matches. The check afterwards compares
     * against the requested mode, so an overridden mode is logged as a mode error.
     */
    public final void setAudioMode(int mode) {
        if (this.getCurrentMode() == mode) {
            Logger3.logWarnDev("AudioRecordAdapter", "setMode is same mode: ", mode);
            return;
        }
        // a mode forced by the talk room takes precedence over the requested one
        this.audioManager.setMode(TalkRoomSdkImpl.invalidCode != -1 ? TalkRoomSdkImpl.invalidCode : mode);
        ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "setMode=", mode);
        int actualMode = this.audioManager.getMode();
        if (actualMode != mode) {
            ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "[Mode Error]getMode=", actualMode);
        }
    }

    /**
     * Passes skipCurrent=false, so this pair is tried even when AudioConfigManager reports it as
     * current. Success is not passed to markTryResult.
     */
    public final AudioRecord tryCloudAdapter(AudioConfig audioConfig) {
        ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "tryCloudAdapter");
        AudioRecord audioRecord = this.tryOnceConfig(audioConfig, false);
        if (audioRecord != null) {
            ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "Cloud or default config is ok!", audioConfig.toString());
        }
        return audioRecord;
    }

    public final AudioRecord tryCloudAdapterAlterAudioSource(AudioConfig audioConfig) {
        ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "tryCloudAdapterAlterAudioSource");
        // Works on a clone so the shared defaultConfig keeps its original source.
        AudioConfig alternateConfig = audioConfig.clone();
        alternateConfig.source = AudioRecordAdapter.alternateAudioSource(alternateConfig.source);
        AudioRecord audioRecord = this.tryOnceConfig(alternateConfig, true);
        if (audioRecord != null) {
            this.markTryResult(alternateConfig);
            ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "Alternate audio source is ok!", alternateConfig.toString());
        }
        return audioRecord;
    }

    /**
     * Captures the mode before tryOnceConfig changes it and restores it when the attempt fails.
     */
    public final AudioRecord tryCurAltAudioSourceConfig() {
        int mode = this.getCurrentMode();
        // Same choice alternateAudioSource makes for any source other than 7.
        int source = DeviceCapability.isSupported() ? 7 : 0;
        ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "tryCurAltAudioSourceConfig src: ", source, " mode: ", mode);
        AudioConfig audioConfig = new AudioConfig(mode, source);
        ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "has config");
        int previousMode = this.getCurrentMode();
        AudioRecord audioRecord = this.tryOnceConfig(audioConfig, true);
        if (audioRecord != null) {
            ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "Local saved config ok!", audioConfig.toString());
            return audioRecord;
        }
        this.setAudioMode(previousMode);
        return null;
    }

    /**
     * Same pattern as tryCurAltAudioSourceConfig, but with source 1.
     */
    public final AudioRecord tryCurConfig() {
        int mode = this.getCurrentMode();
        int source = 1;
        ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "tryCurConfig mode: ", mode);
        AudioConfig audioConfig = new AudioConfig(mode, source);
        ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "has config");
        int previousMode = this.getCurrentMode();
        AudioRecord audioRecord = this.tryOnceConfig(audioConfig, true);
        if (audioRecord != null) {
            ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "Local saved config ok!", audioConfig.toString());
            return audioRecord;
        }
        this.setAudioMode(previousMode);
        return null;
    }

    /**
     * Writes the outcome into config.status: 1 when construction threw, 2 when uninitialized, 3
     * when startRecording threw, 4 when not recording, 0 on success. On success the caller owns a
     * recorder that is already started.
     */
    public AudioRecord tryGetOnce(AudioConfig config) {
        // Log: Before create
        ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "[tryGetOnce]before create, current mode:", this.getAudioMode(true));

        AudioRecord audioRecord = null;
        
        try {
            // Create AudioRecord with config parameters
            audioRecord = new AudioRecord(
                config.source, 
                this.sampleRate, 
                this.channelCount, 
                this.audioEncoding, 
                this.bufferSize
            );
            
            ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "tryGetOnce", config.source, this.sampleRate, this.channelCount, this.audioEncoding, this.bufferSize);
            
            // Log scene
            this.logScene("tryGetOnce", audioRecord.getAudioSource(), null, false);
        } catch (Throwable throwable) {
            // Log: Creation failed
            ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "[Error]mIsRecordFail AudioRecord new fail : ", throwable);
            config.status = 1;
            // The constructor threw, so audioRecord is still null here and -999 is reported.
            this.logScene("tryGetOnce", audioRecord != null ? audioRecord.getAudioSource() : -999, throwable, true);
            return null;
        }

        // Check if AudioRecord was successfully created
        int state = audioRecord.getState();
        ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "after create recorder state: ", state);

        if (state == 0) {
            ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "init Failed STATE_UNINITIALIZED");
            // Released before returning null so the failed recorder's native resources do not
            // leak; the later failure paths do the same.
            audioRecord.release();
            config.status = 2;
            Throwable throwable = new Throwable("audioRecorder is uninitialized");
            this.logScene("tryGetOnce", -999, throwable, true);
            return null;
        }

        // Log: Before start recording
        ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "before start recording, current mode:", this.getAudioMode(true));

        // Start recording
        try {
            audioRecord.startRecording();
        } catch (Throwable throwable) {
            ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "startRecording failed, throwable: ", throwable);
            audioRecord.release();
            config.status = 3;
            this.logScene("tryGetOnce", -999, throwable, true);
            return null;
        }

        // Check recording state
        int recordingState = audioRecord.getRecordingState();
        ((AppContextHolder.Logger) null).logDetail("AudioRecordAdapter", "begin recording,recordingState: ", recordingState, " audioSource: ", config.source);

        // Compared with 3, the recording-state value the log message names; anything else counts
        // as a failed start.
        if (recordingState != 3) {
            ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "startRecording state error");
            audioRecord.release();
            config.status = 4;
            Throwable throwable = new Throwable("the state of audioRecorder is not RECORDSTATE_RECORDING");
            this.logScene("tryGetOnce", -999, throwable, true);
            return null;
        }

        // Success
        config.status = 0;
        return audioRecord;
    }

    /**
     * Returns null without touching the mode when the subclass has no saved pair.
     */
    public final AudioRecord tryLocalSavedConfig() {
        ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "tryLocalSavedConfig");
        AudioConfig audioConfig = this.getLocalSavedConfig();
        if (audioConfig == null) {
            return null;
        }
        ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "has config");
        int previousMode = this.getCurrentMode();
        AudioRecord audioRecord = this.tryOnceConfig(audioConfig, true);
        if (audioRecord != null) {
            ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "Local saved config ok!", audioConfig.toString());
            return audioRecord;
        }
        this.setAudioMode(previousMode);
        return null;
    }

    /**
     * Returns null without attempting anything when the subclass's shouldSkipConfig rejects the
     * pair, or when skipCurrent is set and the pair is current. It also returns null when an equal
     * pair is already in tryConfigs. The mode is set before the current-config check, so even a
     * skipped pair can leave the mode changed.
     */
    public AudioRecord tryOnceConfig(AudioConfig audioConfig, boolean skipCurrent) {
        ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "tryOnceConfig#cfg=", audioConfig.toString());
        if (this.shouldSkipConfig(audioConfig)) {
            return null;
        }
        this.setAudioMode(audioConfig.mode);
        // When the requested mode did not take, this only logs debug information; the attempt
        // continues in the mode actually set.
        if (this.getCurrentMode() != audioConfig.mode) {
            SourceInfo sourceInfo = ManagerHub.getInstance().getSourceInfo(7);
            Logger3.logDebug("AudioRecordAdapter", sourceInfo, WeworkUtil.buildDeviceInfo());
            if (sourceInfo == null) {
                boolean modeCheckEnabled = IssueSettings.modeCheckEnabled;
            }
        }
        if (skipCurrent && AudioConfigManager.isCurrentConfig(audioConfig)) {
            return null;
        }
        // The clone receives the status and is stored in tryConfigs and lastConfig; the caller's
        // object keeps its own status.
        AudioConfig configCopy = audioConfig.clone();
        if (this.containsConfig(configCopy)) {
            return null;
        }
        AudioRecord audioRecord = this.tryGetOnce(configCopy);
        this.addTryConfig(configCopy);
        this.lastConfig = configCopy;
        return audioRecord;
    }

    /**
     * When the first attempt fails, the caller's config is changed in place. For example, source 7
     * becomes 1, and that is tried once more in the same mode.
     */
    public AudioRecord tryConfigWithAlternate(AudioConfig audioConfig) {
        AudioRecord audioRecord = this.tryOnceConfig(audioConfig, true);
        if (audioRecord != null) {
            return audioRecord;
        }
        audioConfig.source = AudioRecordAdapter.alternateAudioSource(audioConfig.source);
        return this.tryOnceConfig(audioConfig, true);
    }

    public AudioConfig getLastConfig() {
        return this.lastConfig;
    }

    public final int getCurrentMode() {
        return this.getAudioMode(false);
    }

    /**
     * Source 7 maps to 1. Any other source maps to 7 or 0 depending on DeviceCapability.isSupported().
     * Example: 1 gives 7 when c() is true, otherwise 0.
     */
    public static int alternateAudioSource(int source) {
        // Source 0 is not special-cased either, so 0 maps to 7 when supported and to 0 otherwise.
        int result = source == 7 ? 1 : (DeviceCapability.isSupported() ? 7 : 0);
        ((AppContextHolder.Logger) null).log("AudioRecordAdapter", "alternateAudioSource#src=", result);
        return result;
    }

    public abstract ConfigStabilityTracker getResultRecorder();

    public abstract AudioConfig getLocalSavedConfig();

    public boolean shouldSkipConfig(AudioConfig audioConfig) {
        return false;
    }

    public abstract AudioRecord createRecordWithConfig(AudioConfig config);

    public abstract void saveConfigToFile(AudioConfig config);

    /**
     * Counts how many times in a row the same pair has been tracked. matchCount starts at -1 and a
     * differing pair sets it to 0, so the first pair seen is not yet stable.
     */
    public static class ConfigStabilityTracker {
        public final AudioConfig trackedConfig;
        public int matchCount;

        public ConfigStabilityTracker() {
            this.matchCount = -1;
            this.trackedConfig = new AudioConfig();
        }

        public void track(AudioConfig config) {
            if (this.trackedConfig.equals(config)) {
                this.matchCount++;
            } else {
                this.matchCount = 0;
                // Copies into the existing object because trackedConfig is final; getConfig hands
                // out clones.
                this.trackedConfig.copyFrom(config);
            }
        }

        /**
         * Sets the count to 0 rather than -1. For example, after reset, tracking the same pair
         * once takes the count from 0 to 1, which is already stable.
         */
        public void reset() {
            this.matchCount = 0;
        }

        public AudioConfig getConfig() {
            return this.trackedConfig.clone();
        }

        public boolean isStable() {
            int count = this.matchCount;
            int threshold = 1;
            return count >= threshold;
        }
    }
}
