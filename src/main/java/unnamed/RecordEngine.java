/*
 * Singleton that records audio to a file through a MediaRecorder wrapper and reports to one
 * SpeexListener: start, progress, amplitude, completion, stop and error. All public start methods
 * lead to startRecordWithPermission, which starts now or from a permission callback. startRecord
 * configures the recorder, restarts the progress Timer, and then prepares and starts the recorder.
 * Each timer tick adds 15 ms of elapsed time, posts reports to the main thread and calls
 * stopRecord once the duration cap is reached. The recorder, callback and timer fields are shared
 * by all these paths: a non-null recorder blocks a new start, a non-null timer blocks startTimer,
 * and every ending path sets callback to null.
 */
package unnamed;

import android.media.AudioRecordingConfiguration;
import android.os.Build;

import com.tencent.wecall.voip.utils.BluetoothUtilCompat;
import com.tencent.wework.audio.AudioConfig;
import com.tencent.wework.audio.MediaRecorder;
import com.tencent.wework.audio.router.AudioManagerUtil;
import com.tencent.wework.common.utils.WwUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class RecordEngine {
    /**
     * volatile so the instance created inside getInstance's lock is seen fully built by threads
     * that read it without the lock.
     */
    public static volatile RecordEngine instance = null;
    public SpeexListener callback;
    public final int defaultDurationMs = 60000;
    /**
     * Held by each timer tick while it checks the callback and posts its report.
     */
    public final Object lock = new Object();
    /**
     * Reset on every startRecord: the given duration when positive, else 60000; each tick compares
     * elapsed time against it.
     */
    public int maxDurationMs = 60000;
    public MediaRecorder recorder;
    /**
     * Both the timer period and the amount each tick adds to elapsedMs.
     */
    public int timerPeriodMs = 15;
    public Timer timer = null;

    /**
     * startTimer makes a new task for each recording, so elapsedMs and lastReportedMs restart at
     * 0.
     */
    public class RecordProgressTask extends TimerTask {
        public int elapsedMs;
        public final int reportIntervalMs = 200;
        public int lastReportedMs = 0;

        public RecordProgressTask() {
            this.elapsedMs = 0;
        }

        /**
         * Sends onProgress on every call but samples amplitude only once elapsedMs exceeds the
         * last report by more than 200. With 15 ms ticks the first amplitude goes out at 210 (14
         * ticks), the next at 420. On the posted path elapsedMs is read when the Runnable runs,
         * which may already include later ticks.
         */
        public final void reportProgress() {
            SpeexListener speexListener = RecordEngine.this.callback;
            if (speexListener != null) {
                speexListener.onProgress(this.elapsedMs);
            }
            if (this.elapsedMs > this.lastReportedMs + 200) {
                int sample = 0;
                MediaRecorder mediaRecorder = RecordEngine.this.recorder;
                if (mediaRecorder != null) {
                    sample = mediaRecorder.getMaxAmplitude();
                }
                SpeexListener listener = RecordEngine.this.callback;
                if (listener != null) {
                    listener.onAmplitude(sample);
                }
                this.lastReportedMs = this.elapsedMs;
            }
            // Example: a 60000 ms cap with 15 ms steps is reached after 4000 increments, and that
            // report calls stopRecord, which cancels the timer.
            if (this.elapsedMs >= RecordEngine.this.maxDurationMs) {
                RecordEngine.this.stopRecord();
            }
        }

        @Override
        public void run() {
            synchronized (RecordEngine.this.lock) {
                // A recording with no listener still reaches reportProgress once the cap is hit,
                // so it still stops on time.
                if (RecordEngine.this.callback != null || this.elapsedMs >= RecordEngine.this.maxDurationMs) {
                    if (ThreadUtil.isMainThread()) {
                        reportProgress();
                    } else {
                        ThreadUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                RecordProgressTask.this.reportProgress();
                            }
                        });
                    }
                }
            }
            // Advances even without a callback. With no callback reportProgress runs only once the
            // duration cap is reached.
            this.elapsedMs += RecordEngine.this.timerPeriodMs;
        }
    }

    public AudioConfig.RECMODE getDefaultRecMode() {
        return AudioConfig.RECMODE.PCM;
    }

    /** The longest recording the current start allows, in ms. */
    public int fileLimitMs = 60000;

    public AudioConfig.RECMODE getRecMode() {
        return getDefaultRecMode();
    }

    /**
     * Double-checked locking: the unlocked first check avoids the lock once the instance exists,
     * and the second check inside the lock stops two threads from both creating one.
     */
    public static RecordEngine getInstance() {
        if (instance == null) {
            synchronized (RecordEngine.class) {
                if (instance == null) {
                    instance = new RecordEngine();
                }
            }
        }
        return instance;
    }

    public void setCallback(SpeexListener speexListener) {
        this.callback = speexListener;
    }

    /**
     * A duration of -1 is not positive, so startRecord falls back to the 60000 ms cap.
     */
    public void startRecordWithDefaultDuration(String filePath, SpeexListener callback2, RawAudioListener callback3, AudioConfig.RECMODE recmode, int sampleRate, boolean use16KSampleRate) {
        startRecordWithPermission(filePath, callback2, callback3, recmode, sampleRate, use16KSampleRate, -1);
    }

    /**
     * No raw-audio listener and no forced 16 kHz rate.
     */
    public void startRecordSimple(String filePath, SpeexListener callback2, AudioConfig.RECMODE recmode, int sampleRate) {
        startRecordWithOptions(filePath, callback2, recmode, sampleRate, false);
    }

    public void startRecordWithOptions(String filePath, SpeexListener callback2, AudioConfig.RECMODE recmode, int sampleRate, boolean use16KSampleRate) {
        startRecordWithDefaultDuration(filePath, callback2, null, recmode, sampleRate, use16KSampleRate);
    }

    /**
     * Needs no current recorder and a non-empty path; otherwise it only logs and returns, and the
     * listener is never told.
     */
    public final void startRecord(final String filePath, final SpeexListener recorderListener, final RawAudioListener rawAudioListener, final AudioConfig.RECMODE recmode, final int sampleRate, final boolean use16KSampleRate, final int durationMs) {
        MediaRecorder mediaRecorder = this.recorder;
        if (mediaRecorder != null) {
            WwLog.logWarnDev("RecordEngine", "startRecord mRecorder is not null");
        } else if (StringChecks.isEmpty(filePath)) {
            WwLog.logWarnDev("RecordEngine", "startRecord filePath is null");
        } else {
            // Only diagnostic logging; any failure here is logged and recording still goes ahead.
            try {
                if (AudioManagerUtil.isMicrophoneMute()) {
                    WwLog.logAssert("RecordEngine", "startRecorder the microphone mute is on");
                }
                // getActiveRecordingConfigurations exists from API 24, hence the SDK check.
                if (Build.VERSION.SDK_INT >= 24 && AudioManagerUtil.getActiveRecordingConfigurations().size() > 0) {
                    logActiveRecordingConfigurations("before startRecorder");
                }
            } catch (Throwable t) {
                WwLog.logWarnDev("RecordEngine", "startRecorder failed, t:", t);
            }
            // Set before startTimer so onStart and the first progress ticks reach this listener.
            setCallback(recorderListener);
            WwLog.logDebug("RecordEngine", "initRecMode recmode: ", recmode);
            this.recorder = new MediaRecorder(recmode, sampleRate);
            // Example: 30000 caps the recording at 30 s; 0 or -1 gives 60000.
            if (durationMs > 0) {
                this.maxDurationMs = durationMs;
            } else {
                this.maxDurationMs = 60000;
            }
            MediaRecorder mediaRecorder2 = this.recorder;
            mediaRecorder2.setAudioSource(1);
            // M4A gets one output format and encoder pair; every other mode gets the other.
            if (recmode == AudioConfig.RECMODE.M4A) {
                mediaRecorder2.setOutputFormat(2);
                mediaRecorder2.setAudioEncoder(3);
            } else {
                mediaRecorder2.setOutputFormat(3);
                mediaRecorder2.setAudioEncoder(1);
            }
            mediaRecorder2.setOutputFile(filePath);
            // When the flag is false no sampling rate is set here.
            if (use16KSampleRate) {
                mediaRecorder2.setAudioSamplingRate(16000);
            }
            // Stops the timer without sending onStop, drops the recorder without calling stop on
            // it, then delivers onError on the main thread and clears the callback. The same
            // listener serves recorder errors and the exceptions from prepare and start below.
            MediaRecorder.OnErrorListener errorListener = new MediaRecorder.OnErrorListener() {
                @Override
                public void onError() {
                    WwLog.logWarnDev("RecordEngine", "startRecord onError");
                    RecordEngine.this.stopTimer(false);
                    RecordEngine.this.recorder = null;
                    if (RecordEngine.this.callback != null) {
                        if (ThreadUtil.isMainThread()) {
                            SpeexListener speexListener = RecordEngine.this.callback;
                            if (speexListener != null) {
                                speexListener.onError();
                            }
                            RecordEngine.this.callback = null;
                            return;
                        }
                        ThreadUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                SpeexListener speexListener = RecordEngine.this.callback;
                                if (speexListener != null) {
                                    speexListener.onError();
                                }
                                RecordEngine.this.callback = null;
                            }
                        });
                    }
                }
            };
            mediaRecorder2.setOnErrorListener(errorListener);
            if (rawAudioListener != null) {
                // Forwards each buffer and its size to the caller's raw-audio listener.
                mediaRecorder2.setRawAudioListener((buffer, size) -> rawAudioListener.onRawData(buffer, size));
            }
            // stopTimer runs first because startTimer refuses to start while a timer exists. The
            // timer starts before prepare and start; their exceptions are logged and handled as a
            // recorder error.
            try {
                stopTimer(false);
                startTimer(this.maxDurationMs);
                mediaRecorder2.prepare();
                mediaRecorder2.start();
                logActiveRecordingConfigurations("after startRecorder");
            } catch (IllegalStateException e) {
                WwLog.logWarnDev("RecordEngine", "startRecord ", e);
                // Runs synchronously on this thread, so the timer started just before is cancelled
                // at once.
                errorListener.onError();
            } catch (IOException e2) {
                WwLog.logWarnDev("RecordEngine", "startRecord ", e2);
                errorListener.onError();
            }
        }
    }

    public void startRecordWithPermission(final String filePath, final SpeexListener recorderListener, final RawAudioListener rawAudioListener, final AudioConfig.RECMODE recmode, final int sampleRate, final boolean use16KSampleRate, final int durationMs) {
        // If the check returns true, recording starts at once; otherwise the helper's callback
        // starts it once the permission is granted.
        if (PermissionHelper.checkRecordPermission(WwUtil.appContext, new PermissionHelper.Callback() {
            @Override
            public void call(boolean granted) {
                // A denied permission ends the attempt silently; the listener is not notified.
                if (!granted) {
                    return;
                }
                RecordEngine.this.startRecord(filePath, recorderListener, rawAudioListener, recmode, sampleRate, use16KSampleRate, durationMs);
            }
        })) {
            startRecord(filePath, recorderListener, rawAudioListener, recmode, sampleRate, use16KSampleRate, durationMs);
        }
    }

    /**
     * Reports STOPPED whenever no recorder exists, including after an error or stopRecord.
     */
    public MediaRecorder.State getRecorderState() {
        MediaRecorder currentRecorder = this.recorder;
        if (currentRecorder != null) {
            return currentRecorder.getState();
        }
        return MediaRecorder.State.STOPPED;
    }

    /**
     * Reads a config flag; any failure while reading it counts as false.
     */
    public final boolean isBluetoothScoEnabled() {
        boolean bluetoothScoEnabled = false;
        try {
            bluetoothScoEnabled = ConfigManager2.getInstance().getConfigOptionBooleanValue("android_voice_record_bluetooth_sco_enable");
        } catch (Throwable t) {
            WwLog.logAssert("RecordEngine", "isBluetoothScoEnable failed, t", t);
        }
        WwLog.logInfo("RecordEngine", "isBluetoothScoEnable isBtScoEnable:", Boolean.valueOf(bluetoothScoEnabled));
        return bluetoothScoEnabled;
    }

    /**
     * The timer is stopped with clearCallback false so that onCompletion, not onStop, is the
     * listener's final event. onCompletion runs on the calling thread, which is the main thread
     * when the cap-reached tick calls this.
     */
    public final void stopRecord() {
        stopTimer(false);
        MediaRecorder mediaRecorder = this.recorder;
        if (mediaRecorder != null) {
            mediaRecorder.stop();
        }
        this.recorder = null;
        SpeexListener speexListener = this.callback;
        if (speexListener != null) {
            speexListener.onCompletion();
        }
        this.callback = null;
    }

    /**
     * Each active configuration is logged; the audio source is added only from API 29, where
     * getAudioSource exists. Errors are logged, never thrown.
     */
    public final void logActiveRecordingConfigurations(String scene) {
        try {
            for (AudioRecordingConfiguration audioRecordingConfiguration : AudioManagerUtil.getActiveRecordingConfigurations()) {
                if (Build.VERSION.SDK_INT >= 24) {
                    if (Build.VERSION.SDK_INT >= 29) {
                        WwLog.logInfo("RecordEngine", scene, "configuration, AudioSource", Integer.valueOf(audioRecordingConfiguration.getAudioSource()), ", ClientAudioSource:", Integer.valueOf(audioRecordingConfiguration.getClientAudioSource()), ", AudioDevice:", AudioDeviceUtil.describe(audioRecordingConfiguration.getAudioDevice()));
                    } else {
                        WwLog.logInfo("RecordEngine", scene, " configuration, ClientAudioSource:", Integer.valueOf(audioRecordingConfiguration.getClientAudioSource()), ", AudioDevice:", AudioDeviceUtil.describe(audioRecordingConfiguration.getAudioDevice()));
                    }
                }
            }
        } catch (Throwable t) {
            WwLog.logAssert("RecordEngine", "printActiveRecordingConfigurations failed, t:", t);
        }
    }

    /**
     * Returns false and does nothing while a timer exists. Otherwise it starts Bluetooth SCO when
     * a headset is connected and the config flag is on, sends onStart(durationMs) on the main
     * thread, and starts a fixed-rate timer. VoiceSessionTracker gets the duration plus 10000,
     * e.g. 70000 for a 60000 cap.
     */
    public boolean startTimer(final int durationMs) {
        if (this.timer != null) {
            return false;
        }
        if (BluetoothUtilCompat.isConnectBluetoothHeadset() && isBluetoothScoEnabled()) {
            AudioManagerUtil.startBluetoothSco();
        }
        if (this.callback != null) {
            if (ThreadUtil.isMainThread()) {
                SpeexListener speexListener = this.callback;
                if (speexListener != null) {
                    speexListener.onStart(durationMs);
                }
            } else {
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        SpeexListener speexListener = RecordEngine.this.callback;
                        if (speexListener != null) {
                            speexListener.onStart(durationMs);
                        }
                    }
                });
            }
        }
        Timer newTimer = new Timer();
        this.timer = newTimer;
        // A delay of 0 makes the first tick run at once with elapsedMs 0, giving onProgress(0).
        newTimer.scheduleAtFixedRate(new RecordProgressTask(), 0, (long) this.timerPeriodMs);
        VoiceSessionTracker.startSession(durationMs + 10000);
        return true;
    }

    /**
     * Does nothing when no timer is running, so onStop can only follow a started timer. SCO is
     * stopped under the same headset-and-flag condition that started it.
     */
    public void stopTimer(boolean clearCallback) {
        if (this.timer != null) {
            if (BluetoothUtilCompat.isConnectBluetoothHeadset() && isBluetoothScoEnabled()) {
                AudioManagerUtil.stopBluetoothSco();
            }
            this.timer.cancel();
            this.timer = null;
            // Only release passes true here; the other stop paths send their own final event.
            if (clearCallback && this.callback != null) {
                if (ThreadUtil.isMainThread()) {
                    SpeexListener speexListener = this.callback;
                    if (speexListener != null) {
                        speexListener.onStop();
                    }
                    this.callback = null;
                    return;
                }
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        SpeexListener speexListener = RecordEngine.this.callback;
                        if (speexListener != null) {
                            speexListener.onStop();
                        }
                        RecordEngine.this.callback = null;
                    }
                });
            }
        }
    }

    /**
     * The recorder is stopped first, then stopTimer(true) sends onStop. If no timer is running, no
     * onStop is sent and the callback stays set.
     */
    public void release() {
        MediaRecorder mediaRecorder = this.recorder;
        if (mediaRecorder != null) {
            mediaRecorder.stop();
            this.recorder = null;
        }
        stopTimer(true);
    }
}
