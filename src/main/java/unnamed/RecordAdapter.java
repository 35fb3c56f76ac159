/*
 * Watches a capture stream for signs of failure and reports them. createAudioRecord builds the
 * recorder from the parameters saved by prepare and resets all counters. Each onRecordData chunk
 * is checked for short reads and, inside a time window after the first chunk, for clipped or zero
 * samples; onWriteResult tallies write failures per speaker mode, and stop() checks their ratio.
 * Each check counts up and, on reaching its limit from the config provider, reports a code and
 * sets its counter to -1, which keeps it off until the next reset.
 */
package unnamed;

import android.media.AudioRecord;

import com.tencent.wework.audio.router.AudioManagerUtil;

public class RecordAdapter implements RecordCallback {
    /**
     * Passed to every report call; stays -1 until prepare sets it.
     */
    public int source = -1;
    /**
     * Counts short reads; -1 turns checkFrameLength off after a report.
     */
    public int frameIndex = 0;
    /**
     * Counts chunks seen; the value 0 marks the first chunk, when startTimeMs is taken.
     */
    public int currentFrame = 0;
    /**
     * The three counters below count qualifying chunks in a row from the start of the window; -1
     * means that check is finished.
     */
    public int invalidCount = 0;
    public int authInvalidCount = 0;
    public int distortCount = 0;
    /**
     * Wall-clock time of the first chunk, which starts the check window.
     */
    public long startTimeMs = 0;
    /**
     * The speaker counters are accumulated between stop() calls and cleared by
     * checkSpeakerErrorRatio.
     */
    public int speakerOnFrames = 0;
    public int speakerOffFrames = 0;
    public int speakerOnErrors = 0;
    public int speakerOffErrors = 0;

    public AudioRecorder recorder;
    public AudioConfig params;

    public final ErrorCodeProvider config = AudioDiagnostics.getErrorCodeProvider();

    @Override
    public void start() {
    }

    @Override
    public void onRecordData(byte[] data, int offset, int length, int size) {
        // length is what was read and size is the buffer size, so a length below size is a short
        // read.
        checkFrameLength(length, size);
        checkSampleDistortion(data, length);
    }

    @Override
    public void prepare(boolean recordFail, int sampleRate, int channels, int source) {
        // prepare must run before createAudioRecord, which reads params.
        this.params = new AudioConfig(sampleRate, channels);
        // The parameter shadows the field, so the assignment needs this.
        this.source = source;
    }

    @Override
    public String getStatus() {
        // "E" is returned before createAudioRecord and after stop(), when no recorder is held.
        if (recorder == null) {
            return "E";
        }
        return recorder.getStatus();
    }

    @Override
    public void onWriteResult(boolean speakerOn, int result, int size) {
        if (speakerOn) {
            speakerOnFrames++;
        } else {
            speakerOffFrames++;
        }
        // A negative write result counts as a failure for the current speaker mode.
        if (result < 0) {
            if (speakerOn) {
                speakerOnErrors++;
            } else {
                speakerOffErrors++;
            }
            ((AudioDiagnostics.DiagnosticsLogger) null).logWarning("RecordAdapter", "Timer RecordThread: WriteToBuffer Failed m_ret:", result, " Current timer Buffer length:", size);
        }
    }

    @Override
    public AudioConfig getParams() {
        if (recorder == null) {
            return null;
        }
        return recorder.getConfig();
    }

    @Override
    public AudioRecord createAudioRecord(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
        // The local variable shadows the field; the field is replaced only after create and
        // prepareRecord return.
        AudioRecorder recorder = new SpeakerOffAudioRecordAdapter(audioSource, sampleRate, channelConfig, audioFormat, source);
        recorder.setRecordParams(this.params.sampleRate, this.params.channelCount);
        AudioRecord albumRecord = recorder.create();
        recorder.prepareRecord();
        this.recorder = recorder;
        // Resetting re-enables every check that a previous recorder had set to -1.
        resetCounters();
        return albumRecord;
    }

    public final void checkSpeakerErrorRatio() {
        try {
            // totalCount holds only the speaker-on frames; speaker-off frames are handled
            // separately.
            int totalCount = speakerOnFrames;
            if (totalCount == 0 && speakerOffFrames == 0) {
                ((AudioDiagnostics.DiagnosticsLogger) null).logWarning("RecordAdapter", "checkAudioBuffer return");
                return;
            }
            // For example, 3 errors in 10 frames gives 0.3; with getThreshold returning 5 the
            // threshold is 0.2, so a report follows. A getThreshold of 0 gives an infinite
            // threshold, which no ratio reaches.
            float speakerOnRatio = totalCount != 0 ? (float) speakerOnErrors / totalCount : 0f;
            float speakerOffRatio = speakerOffFrames != 0 ? ((float) speakerOffErrors / speakerOffFrames) : 0.f;
            float threshold = 1.f / config.getThreshold();
            ((AudioDiagnostics.DiagnosticsLogger) null).logWarning("RecordAdapter", "checkAudioBuffer  mSeapkerOnFrameIndex: ", speakerOnFrames, "  mSeapkerOnFrameErrorIndex: ", speakerOnErrors, " speakerOnRet: ", speakerOnRatio, " mSeapkerOffFrameIndex: ", speakerOffFrames, "  mSeapkerOffFrameErrorIndex: ", speakerOffErrors, " speakerOffRet: ", speakerOffRatio, " ret: ", threshold);
            if (speakerOnRatio >= threshold) {
                ((AudioDiagnostics.DiagnosticsLogger) null).logWarning("RecordAdapter", "mIsRecordFail checkAudioBuffer speakerOn error, ret: ", threshold);
                AudioDiagnostics.DiagnosticsReporter.report(2220, source);
            }
            if (speakerOffRatio >= threshold) {
                ((AudioDiagnostics.DiagnosticsLogger) null).logWarning("RecordAdapter", "checkAudioBuffer speakerOff error, ret: ", threshold);
                AudioDiagnostics.DiagnosticsReporter.report(2221, source);
            }
        } catch (Exception exception) {
            ((AudioDiagnostics.DiagnosticsLogger) null).logWarning("RecordAdapter", "checkAudioBuffer ", exception);
        }
        // The counters are cleared even after an exception, so each stop() judges only the frames
        // since the previous one.
        speakerOnErrors = 0;
        speakerOffErrors = 0;
        speakerOnFrames = 0;
        speakerOffFrames = 0;
    }

    public final void checkSampleDistortion(byte[] data, int length) {
        if (currentFrame == 0) {
            startTimeMs = System.currentTimeMillis();
        }
        currentFrame++;
        long currentTime = System.currentTimeMillis();
        // Once all three sample checks are finished, scanning is skipped.
        if (distortCount == -1 && invalidCount == -1 && authInvalidCount == -1) {
            return;
        }
        if (length <= 0) {
            return;
        }
        // Only chunks arriving between checkStartMs and checkWindowMs after the first chunk are
        // scanned; with 500 and 3000, that is from 0.5 s to 3 s.
        if (currentTime - startTimeMs < config.getCheckStartMs()) {
            return;
        }
        if (currentTime - startTimeMs > config.getCheckWindowMs()) {
            return;
        }
        int i = 0, value, distortionCount = 0, invalidNum = 0;
        try {
            // count clipped and silent 16-bit little-endian samples
            for(; i < length / 2; i++) {
                // The high byte keeps its sign and the low byte is masked: bytes 0xFF, 0x7F give
                // 32767. An odd trailing byte is ignored.
                value = (data[i * 2 + 1] << 8) | (data[i * 2 + 0] & 0xff);
                if (distortCount != -1) {
                    if (value == Short.MAX_VALUE || value == Short.MIN_VALUE) {
                        distortionCount++;
                        // A clipped sample is not also tested for zero.
                        continue;
                    }
                }
                if (invalidCount != -1 || authInvalidCount != -1) {
                    if (value == 0) {
                        invalidNum++;
                    }
                }
            }
            // Order matters: checkAuthByData may set invalidCount to -1, which makes
            // checkRecordValid skip the same chunk.
            checkDistortionCount(distortionCount, length);
            checkAuthByData(invalidNum, length);
            checkRecordValid(invalidNum, length);
            ((AudioDiagnostics.DiagnosticsLogger) null).logInfo("RecordAdapter", "checkAll data invalidNum: ", invalidNum,
                    " checkRecordValidNum: ", length / config.getRecordValidDivisor(),
                    " checkRecordValidCount: ", config.getRecordValidCount(),
                    " checkRecordAuthValidCount: ", config.getAuthValidCount(),
                    " distortionNum: ", distortionCount,
                    "  ckeckInputDistortionNum: ", length / config.getDistortionDivisor(), " ckeckInputDistortionCount: ",
                    config.getDistortionCount(), " inLen: ", length,
                    "  mCurrentFrame: ", currentFrame, " mTotalAuthInvalidCount: ", authInvalidCount);
        } catch (Exception exception) {
            ((AudioDiagnostics.DiagnosticsLogger) null).logWarning("RecordAdapter", "ckeckInputDistortion exp:", exception);
        }
    }

    public final void checkFrameLength(int bytesRead, int bufferSize) {
        if (frameIndex == -1) {
            return;
        }
        // Only non-positive or short reads are counted; full reads leave frameIndex unchanged, so
        // it is a running total, not a run.
        if (bytesRead <= 0 || bytesRead < bufferSize) {
            frameIndex++;
            // If the auth check reports, it sets frameIndex to -1, so checkMaxFrames then does
            // nothing.
            checkAuthFrames(bytesRead, bufferSize);
            checkMaxFrames(bytesRead, bufferSize);
        }
    }

    public final void checkMaxFrames(int ret, int frameSize) {
        // frameIndex >= getMaxFrames fires once and then disables both frame checks.
        if (frameIndex != -1 && frameIndex >= config.getMaxFrames()) {
            frameIndex = -1;
            AudioDiagnostics.DiagnosticsReporter.report(2170, source);
            ((AudioDiagnostics.DiagnosticsLogger) null).logWarning("RecordAdapter", "mIsRecordFail checkPcmLen is more max mFramIndex: ",
                    config.getMaxFrames(),
                    " spearkerOn: ", AudioDiagnostics.isSpeakerOn(),
                    " ret: ", ret,
                    " frameSize: ", frameSize);
            RecorderUtil.applyConfig(getParams());
            AudioDiagnostics.reportError(5, source);
        }
    }

    public final void checkAuthByData(int invalidNum, int totalCount) {
        ((AudioDiagnostics.DiagnosticsLogger) null).logInfo("RecordAdapter", "checkRecordAuthByData,invalid=",
                invalidNum,
                ",inLen=", totalCount,
                ",mTotalAuthInvalidCount=", authInvalidCount);
        if (authInvalidCount == -1) {
            return;
        }
        // totalCount is a byte length, so totalCount / 2 is the sample count: with 320 bytes all
        // 160 samples must be zero to count.
        if (invalidNum >= totalCount / 2) {
            authInvalidCount++;
        } else {
            ((AudioDiagnostics.DiagnosticsLogger) null).logInfo("RecordAdapter", "data auth valid");
            // The first chunk with a nonzero sample turns this check off until the next reset.
            authInvalidCount = -1;
        }
        ((AudioDiagnostics.DiagnosticsLogger) null).logInfo("RecordAdapter", "auto valid count=", config.getAuthValidCount());
        // With getAuthValidCount 3, three all-zero chunks in a row from the window start trigger
        // the report.
        if (authInvalidCount >= config.getAuthValidCount()) {
            authInvalidCount = -1;
            reportFailure("checkRecordAuthByData");
            ((AudioDiagnostics.DiagnosticsLogger) null).logWarning("RecordAdapter", "Auth invalid count extends");
            // When level 6 is enabled, this also turns off checkRecordValid, so that check reports
            // nothing more for this recorder.
            if (AudioDiagnostics.isLevelEnabled(6)) {
                invalidCount = -1;
                AudioDiagnostics.reportError(6, source);
                ((AudioDiagnostics.DiagnosticsLogger) null).logWarning("RecordAdapter", "checkRecordAuthByData is error, mTotalAuthInvalidCount: ",
                        config.getAuthValidCount(), " spearkerOn: ", isSpeakerOn());
            }
        }
    }

    public final void checkAuthFrames(int ret, int frameSize) {
        // If level 5 is disabled, frameIndex keeps rising toward the checkMaxFrames limit.
        if (frameIndex != -1 && frameIndex >= config.getAuthCount()) {
            if (AudioDiagnostics.isLevelEnabled(5)) {
                frameIndex = -1;
                ((AudioDiagnostics.DiagnosticsLogger) null).logWarning("RecordAdapter", "mIsRecordFail checkPcmLen is auth: ",
                        config.getAuthCount(), " spearkerOn: ",
                        AudioDiagnostics.isSpeakerOn(),
                        " ret: ", ret,
                        " frameSize: ", frameSize);
                AudioDiagnostics.reportError(5, source);
            }
        }
    }

    public final void checkRecordValid(int invalidNum, int totalNum) {
        // For example, 320 bytes with divisor 4 gives 80, so a chunk counts when at least 80
        // samples are zero.
        int checkValidCount = totalNum / config.getRecordValidDivisor();
        if (invalidCount != -1 && invalidNum >= checkValidCount) {
            invalidCount++;
            ((AudioDiagnostics.DiagnosticsLogger) null).logInfo("RecordAdapter", "checkRecordValid  invalidNum: ",
                    invalidNum,
                    " checkRecordValidNum: ",
                    checkValidCount,
                    "  mTotalInvalidCount: ", invalidCount, "  sCHECK_RECORDVALID_COUNT: ",
                    config.getRecordValidCount(), " mCurrentFrame: ", currentFrame,
                    " spearkerOn: ", isSpeakerOn());
            if (invalidCount >= config.getRecordValidCount()) {
                invalidCount = -1;
                ((AudioDiagnostics.DiagnosticsLogger) null).logWarning("RecordAdapter", "mIsRecordFail checkRecordValid is error, sCHECK_RECORDVALID_COUNT: ",
                        config.getRecordValidCount(),
                        " spearkerOn: ", isSpeakerOn());
                AudioDiagnostics.DiagnosticsReporter.report(2171, source);
                RecorderUtil.applyConfig(getParams());
                AudioDiagnostics.reportError(6, source);
            }
        } else {
            // The first chunk below the limit disables this check, so only a run from the window
            // start can report.
            invalidCount = -1;
        }
    }

    public final void checkDistortionCount(int distortionNum, int totalCount) {
        // For example, 320 bytes with divisor 10 gives 32 clipped samples needed for a chunk to
        // count.
        int distortionCount = totalCount / config.getDistortionDivisor();
        if (distortionNum >= distortionCount) {
            distortCount++;
            ((AudioDiagnostics.DiagnosticsLogger) null).logInfo("RecordAdapter", "ckeckInputDistortion distortionNum is ", distortionNum,
                    "  ckeckInputDistortionNum: ", distortionCount, " mDistortCount: ",
                    distortCount, " sCHECK_INPUTDISTORTION_COUNT: ", config.getDistortionCount(), " mCurrentFrame: ",
                    currentFrame, " spearkerOn: ", isSpeakerOn());
            // Reaching the limit reports code 2213 only; unlike the other checks, it does not call
            // reportError.
            if (distortCount >= config.getDistortionCount()) {
                distortCount = -1;
                ((AudioDiagnostics.DiagnosticsLogger) null).logWarning("RecordAdapter", "mIsRecordFail ckeckInputDistortion is error, INPUTDISTORTION_COUNT: ", config.getDistortionCount(),
                        " spearkerOn: ", isSpeakerOn());
                AudioDiagnostics.DiagnosticsReporter.report(2213, source);
            }
        } else {
            distortCount = -1;
        }
    }

    public final boolean isSpeakerOn() {
        return AudioDiagnostics.isSpeakerOn();
    }

    public final void reportFailure(String reason) {
        try {
            // -999 is sent when prepare has not set params.
            int recordChannel = -999;
            if (params != null) {
                recordChannel = params.channelCount;
            }
            int channel = recordChannel;
            VoiceReporter reporter = VoiceReporter.instance;
            // Any throwable from building or sending the report is caught and logged, so a
            // reporting failure does not escape into the check that called it.
            reporter.report("SCENE_VOICE_RECORD", reason, reporter.buildParams(0, -999, 1, false, false, false), reporter.buildParams(AudioManagerUtil.getAudioMode(), -999, channel, false, AudioManagerUtil.isSpeakerphoneOn(), false), "", true);
        } catch (Throwable t) {
            WwLog.logAssert("RecordAdapter", reason + " log failed, t:", t);
        }
    }


    /**
     * Restores every check to 0, including those set to -1.
     */
    public final void resetCounters() {
        frameIndex = 0;
        currentFrame = 0;
        invalidCount = 0;
        authInvalidCount = 0;
        distortCount = 0;
        startTimeMs = 0;
        speakerOnFrames = 0;
        speakerOffFrames = 0;
        speakerOnErrors = 0;
        speakerOffErrors = 0;
    }

    @Override
    public void stop() {
        // The ratio check runs before the recorder is dropped; afterwards getStatus returns "E".
        checkSpeakerErrorRatio();
        recorder = null;
    }
}
