/*
 * Watches an audio recording session for signs of failure and reports them. configure stores the
 * source, sample rate and mode, and createAudioRecord builds a recorder from them and resets every
 * counter. Each write then checks the read length and scans the 16-bit samples for clipping and
 * silence. onRecordWritten tallies buffer writes per speaker state, and stop weighs those tallies
 * before it drops the recorder. Each check keeps a counter field and sets it to -1 once it has
 * passed or reported, so that check stays quiet until the next reset.
 */
package unnamed;

import android.media.AudioRecord;

import java.util.Arrays;

public class RecordAdapter2 implements RecordCallback {
    public AudioConfig audioConfig;
    /**
     * Every threshold is read from this provider at the moment of use.
     */
    public final ErrorCodeProvider config = AppContextHolder.getRecordConfig();
    /**
     * Stays -1 until configure supplies a mode, and goes along with every report.
     */
    public int mode = -1;
    public AudioRecordAdapter recorder;
    /**
     * pcmFrameIndex and the invalid, distortion and auth counts use -1 to mean that check is over.
     */
    public int pcmFrameIndex = 0;
    public int currentFrame = 0;
    public int invalidRecordCount = 0;
    public int distortCount = 0;
    public int authInvalidCount = 0;
    public long startTimeMillis = 0;
    public int speakerOnFrames = 0;
    public int speakerOffFrames = 0;
    public int speakerOnErrorFrames = 0;
    public int speakerOffErrorFrames = 0;

    @Override
    public AudioRecord createAudioRecord(int audioSource, int sampleRate, int channelConfig, int format) {
        AudioRecordAdapter adapter = new SpeakerOffAudioRecordAdapter2(audioSource, sampleRate, channelConfig, format, mode);
        // configure must have run first, since audioConfig supplies the default mode and source
        // here.
        adapter.setDefaultConfig(audioConfig.mode, audioConfig.source);
        AudioRecord ret = adapter.createAudioRecord();
        adapter.printTryConfigs();
        recorder = adapter;
        // A new recorder starts every check afresh, including checks that had already ended at -1.
        reset();
        return ret;
    }

    @Override
    public void configure(boolean speakerOn, int audioSource, int sampleRate, int mode) {
        this.audioConfig = new AudioConfig(audioSource, sampleRate);
        this.mode = mode;
    }

    @Override
    public AudioConfig getFormat() {
        AudioRecordAdapter audioRecordAdapter = this.recorder;
        return audioRecordAdapter == null ? null : audioRecordAdapter.getLastConfig();
    }

    @Override
    public String getErrorCode() {
        AudioRecordAdapter audioRecordAdapter = this.recorder;
        return audioRecordAdapter == null ? "E" : audioRecordAdapter.describeTryConfigs();
    }

    @Override
    public void start() {
    }

    public final boolean isSpeakerOn() {
        return AppContextHolder.isSpeakerOn();
    }

    @Override
    public void write(byte[] data, int offset, int length, int frameSize) {
        checkPcmLength(length, frameSize);
        // The length is passed as the read result. A slice is copied only when offset is nonzero
        // and length is positive, so the scan can always start at index 0.
        checkInputDistortion(offset == 0 || length <= 0 ? data : Arrays.copyOfRange(data, offset, offset + length), length);
    }

    @Override
    public void stop() {
        checkAudioBuffer();
        this.recorder = null;
    }

    @Override
    public void onRecordWritten(boolean speakerOn, int ret, int bufferLength) {
        // Each call counts one buffer write under the given speaker state, and a negative result
        // also counts as an error; stop compares the two tallies.
        if (speakerOn) {
            this.speakerOnFrames++;
        } else {
            this.speakerOffFrames++;
        }
        if (ret < 0) {
            if (speakerOn) {
                this.speakerOnErrorFrames++;
            } else {
                this.speakerOffErrorFrames++;
            }
            AppContextHolder.AudioLogger3.info("RecordAdapter", "Timer RecordThread: WriteToBuffer Failed m_ret:", Integer.valueOf(ret), " Current timer Buffer length:", Integer.valueOf(bufferLength));
        }
    }

    public final void checkPcmLength(int ret, int frameSize) {
        if (this.pcmFrameIndex == -1) {
            return;
        }
        // A read counts as short when it returns nothing or less than one frame. Full reads never
        // lower the count, so it totals the short reads since reset.
        if (ret <= 0 || ret < frameSize) {
            this.pcmFrameIndex++;
            // The auth check runs first, and if it reports, it sets the index to -1 so the
            // max-frames check returns at once. Example with limits of 3 and 10: the third short
            // read reports failure 5 if that is allowed; if not, counting goes on and the tenth
            // short read reports 2170 instead.
            checkAuthLength(ret, frameSize);
            checkMaxFrames(ret, frameSize);
        }
    }

    public final void checkMaxFrames(int ret, int frameSize) {
        if (this.pcmFrameIndex == -1 || this.pcmFrameIndex < this.config.pcmMaxFrameLimit()) {
            return;
        }
        this.pcmFrameIndex = -1;
        AppContextHolder.errorReporter.report(2170, this.mode);
        AppContextHolder.AudioLogger3.info("RecordAdapter", "mIsRecordFail checkPcmLen is more max mFramIndex: ", Integer.valueOf(this.config.pcmMaxFrameLimit()), " spearkerOn: ", Boolean.valueOf(AppContextHolder.isSpeakerOn()), " ret: ", Integer.valueOf(ret), " frameSize: ", Integer.valueOf(frameSize));
        // The current recorder's last config is handed over before failure 5 is reported; after
        // stop, getFormat gives null.
        AudioConfigManager.applyConfig(getFormat());
        AppContextHolder.reportFailure(5, this.mode);
    }

    public final void checkAuthLength(int ret, int frameSize) {
        if (this.pcmFrameIndex == -1 || this.pcmFrameIndex < this.config.pcmAuthFrameLimit()) {
            return;
        }
        // When failure 5 may not be reported yet, the index stays live, so later short reads retry
        // this and can still reach the max-frames limit.
        if (AppContextHolder.canReportFailure(5)) {
            this.pcmFrameIndex = -1;
            AppContextHolder.AudioLogger3.info("RecordAdapter", "mIsRecordFail checkPcmLen is auth: ", Integer.valueOf(this.config.pcmAuthFrameLimit()), " spearkerOn: ", Boolean.valueOf(AppContextHolder.isSpeakerOn()), " ret: ", Integer.valueOf(ret), " frameSize: ", Integer.valueOf(frameSize));
            AppContextHolder.reportFailure(5, this.mode);
        }
    }

    public final void reset() {
        this.pcmFrameIndex = 0;
        this.currentFrame = 0;
        this.invalidRecordCount = 0;
        this.authInvalidCount = 0;
        this.distortCount = 0;
        this.startTimeMillis = 0L;
        this.speakerOnFrames = 0;
        this.speakerOffFrames = 0;
        this.speakerOnErrorFrames = 0;
        this.speakerOffErrorFrames = 0;
    }

    public final void checkInputDistortion(byte[] data, int inLen) {
        // The check window below is measured from the first write after reset.
        if (this.currentFrame == 0) {
            this.startTimeMillis = System.currentTimeMillis();
        }
        this.currentFrame++;
        long currentTimeMillis = System.currentTimeMillis();
        int distortCount = this.distortCount;
        // Skips the scan when all three checks are over, when the data is empty, or outside the
        // window between checkStartMillis and checkEndMillis after the first write.
        if ((distortCount != -1 || this.invalidRecordCount != -1 || this.authInvalidCount != -1) && inLen > 0 && currentTimeMillis - this.startTimeMillis >= this.config.checkStartMillis() && currentTimeMillis - this.startTimeMillis <= this.config.checkEndMillis()) {
            int distortionNum = 0;
            int invalidNum = 0;
            try {
                // 16-bit little-endian samples: count clipped ones and silent ones
                for (int index = 0; index < inLen / 2; index++) {
                    int offset = index * 2;
                    // The low byte is masked so it stays unsigned while the high byte keeps its
                    // sign, giving -32768 to 32767; an odd trailing byte is never read.
                    short sample = (short) ((data[offset + 0] & 255) | (data[offset + 1] << 8));
                    // Clipped samples are counted only while the distortion check is live, and a
                    // clipped sample is never also counted as silent.
                    if (distortCount != -1 && (sample == Short.MAX_VALUE || sample == Short.MIN_VALUE)) {
                        distortionNum++;
                    } else if ((this.invalidRecordCount != -1 || this.authInvalidCount != -1) && sample == 0) {
                        invalidNum++;
                    }
                }
                // Order matters: a reported auth failure sets invalidRecordCount to -1, so
                // checkRecordValid then ends at once for this frame and later ones.
                checkInputDistortionCount(distortionNum, inLen);
                checkAuthByData(invalidNum, inLen);
                checkRecordValid(invalidNum, inLen);
                AppContextHolder.AudioLogger3.debug("RecordAdapter", "checkAll data invalidNum: ", Integer.valueOf(invalidNum), " checkRecordValidNum: ", Integer.valueOf(inLen / this.config.recordValidDivisor()), " checkRecordValidCount: ", Integer.valueOf(this.config.recordValidCountLimit()), " checkRecordAuthValidCount: ", Integer.valueOf(this.config.authInvalidCountLimit()), " distortionNum: ", Integer.valueOf(distortionNum), "  ckeckInputDistortionNum: ", Integer.valueOf(inLen / this.config.distortionDivisor()), " ckeckInputDistortionCount: ", Integer.valueOf(this.config.distortionCountLimit()), " inLen: ", Integer.valueOf(inLen), "  mCurrentFrame: ", Integer.valueOf(this.currentFrame), " mTotalAuthInvalidCount: ", Integer.valueOf(this.authInvalidCount));
            } catch (Exception e) {
                AppContextHolder.AudioLogger3.info("RecordAdapter", "ckeckInputDistortion exp:", e);
            }
        }
    }

    public final void checkAuthByData(int invalidNum, int inLen) {
        AppContextHolder.AudioLogger3.debug("RecordAdapter", "checkRecordAuthByData,invalid=", Integer.valueOf(invalidNum), ",inLen=", Integer.valueOf(inLen), ",mTotalAuthInvalidCount=", Integer.valueOf(this.authInvalidCount));
        if (this.authInvalidCount == -1) {
            return;
        }
        // invalidNum can be at most inLen / 2, so this passes as soon as one sample is not zero.
        // Example: 640 bytes hold 320 samples; 319 zeros pass and end the check, while 320 zeros
        // add one to the count.
        if (invalidNum < inLen / 2) {
            AppContextHolder.AudioLogger3.debug("RecordAdapter", "data auth valid");
            this.authInvalidCount = -1;
        } else {
            this.authInvalidCount++;
        }
        AppContextHolder.AudioLogger3.debug("RecordAdapter", "auto valid count=", Integer.valueOf(this.config.authInvalidCountLimit()));
        // Reaching the limit ends the auth check even when failure 6 may not be reported yet,
        // whereas checkAuthLength keeps retrying.
        if (this.authInvalidCount >= this.config.authInvalidCountLimit()) {
            this.authInvalidCount = -1;
            AppContextHolder.AudioLogger3.info("RecordAdapter", "Auth invalid count extends");
            if (AppContextHolder.canReportFailure(6)) {
                // Also ends the record-valid check, so checkRecordValid does not report failure 6
                // again in this session.
                this.invalidRecordCount = -1;
                AppContextHolder.reportFailure(6, this.mode);
                AppContextHolder.AudioLogger3.info("RecordAdapter", "checkRecordAuthByData is error, mTotalAuthInvalidCount: ", Integer.valueOf(this.config.authInvalidCountLimit()), " spearkerOn: ", Boolean.valueOf(isSpeakerOn()));
            }
        }
    }

    public final void checkInputDistortionCount(int distortionNum, int inLen) {
        // Threshold in clipped samples, derived from the byte length. Example: 640 bytes with a
        // divisor of 8 give 80, so a frame needs 80 clipped samples to count.
        int distortionThreshold = inLen / this.config.distortionDivisor();
        if (distortionNum >= distortionThreshold) {
            int count = this.distortCount + 1;
            this.distortCount = count;
            AppContextHolder.AudioLogger3.debug("RecordAdapter", "ckeckInputDistortion distortionNum is ", Integer.valueOf(distortionNum), "  ckeckInputDistortionNum: ", Integer.valueOf(distortionThreshold), " mDistortCount: ", Integer.valueOf(count), " sCHECK_INPUTDISTORTION_COUNT: ", Integer.valueOf(this.config.distortionCountLimit()), " mCurrentFrame: ", Integer.valueOf(this.currentFrame), " spearkerOn: ", Boolean.valueOf(isSpeakerOn()));
            if (this.distortCount >= this.config.distortionCountLimit()) {
                this.distortCount = -1;
                AppContextHolder.AudioLogger3.info("RecordAdapter", "mIsRecordFail ckeckInputDistortion is error, INPUTDISTORTION_COUNT: ", Integer.valueOf(this.config.distortionCountLimit()), " spearkerOn: ", Boolean.valueOf(isSpeakerOn()));
                AppContextHolder.errorReporter.report(2213, this.mode);
            }
            return;
        }
        // The first frame below the threshold ends the check for good, so only an unbroken run of
        // clipped frames from the start of the window can reach the limit.
        this.distortCount = -1;
    }

    public final void checkAudioBuffer() {
        try {
            int onFrames = this.speakerOnFrames;
            if (onFrames == 0 && this.speakerOffFrames == 0) {
                AppContextHolder.AudioLogger3.info("RecordAdapter", "checkAudioBuffer return");
                return;
            }
            float offRet = 0.0f;
            // Each side's error ratio is its failed writes over its writes, or 0 when that side
            // saw none. Example: 12 failures in 100 speaker-on writes give 0.12, which reports
            // 2220 when bufferErrorDivisor is 10, because the limit is then 0.1.
            float onRet = onFrames != 0 ? (float) this.speakerOnErrorFrames / onFrames : 0.0f;
            int offFrames = this.speakerOffFrames;
            if (offFrames != 0) {
                offRet = (float) this.speakerOffErrorFrames / offFrames;
            }
            float ret = 1.0f / this.config.bufferErrorDivisor();
            AppContextHolder.AudioLogger3.info("RecordAdapter", "checkAudioBuffer  mSeapkerOnFrameIndex: ", Integer.valueOf(this.speakerOnFrames), "  mSeapkerOnFrameErrorIndex: ", Integer.valueOf(this.speakerOnErrorFrames), " speakerOnRet: ", Float.valueOf(onRet), " mSeapkerOffFrameIndex: ", Integer.valueOf(this.speakerOffFrames), "  mSeapkerOffFrameErrorIndex: ", Integer.valueOf(this.speakerOffErrorFrames), " speakerOffRet: ", Float.valueOf(offRet), " ret: ", Float.valueOf(ret));
            if (onRet >= ret) {
                AppContextHolder.AudioLogger3.info("RecordAdapter", "mIsRecordFail checkAudioBuffer speakerOn error, ret: ", Float.valueOf(ret));
                AppContextHolder.errorReporter.report(2220, this.mode);
            }
            if (offRet >= ret) {
                AppContextHolder.AudioLogger3.info("RecordAdapter", "checkAudioBuffer speakerOff error, ret: ", Float.valueOf(ret));
                AppContextHolder.errorReporter.report(2221, this.mode);
            }
        } catch (Exception e) {
            AppContextHolder.AudioLogger3.info("RecordAdapter", "checkAudioBuffer ", e);
        }
        this.speakerOnErrorFrames = 0;
        this.speakerOffErrorFrames = 0;
        this.speakerOnFrames = 0;
        this.speakerOffFrames = 0;
    }

    public final void checkRecordValid(int invalidNum, int inLen) {
        int validThreshold = inLen / this.config.recordValidDivisor();
        int invalidCount = this.invalidRecordCount;
        // A frame with fewer silent samples than the threshold ends this check, so only
        // consecutive silent frames from the start of the window count.
        if (invalidCount == -1 || invalidNum < validThreshold) {
            this.invalidRecordCount = -1;
            return;
        }
        this.invalidRecordCount = invalidCount + 1;
        AppContextHolder.AudioLogger3.debug("RecordAdapter", "checkRecordValid  invalidNum: ", Integer.valueOf(invalidNum), " checkRecordValidNum: ", Integer.valueOf(validThreshold), "  mTotalInvalidCount: ", Integer.valueOf(this.invalidRecordCount), "  sCHECK_RECORDVALID_COUNT: ", Integer.valueOf(this.config.recordValidCountLimit()), " mCurrentFrame: ", Integer.valueOf(this.currentFrame), " spearkerOn: ", Boolean.valueOf(isSpeakerOn()));
        if (this.invalidRecordCount >= this.config.recordValidCountLimit()) {
            this.invalidRecordCount = -1;
            AppContextHolder.AudioLogger3.info("RecordAdapter", "mIsRecordFail checkRecordValid is error, sCHECK_RECORDVALID_COUNT: ", Integer.valueOf(this.config.recordValidCountLimit()), " spearkerOn: ", Boolean.valueOf(isSpeakerOn()));
            AppContextHolder.errorReporter.report(2171, this.mode);
            AudioConfigManager.applyConfig(getFormat());
            AppContextHolder.reportFailure(6, this.mode);
        }
    }
}
