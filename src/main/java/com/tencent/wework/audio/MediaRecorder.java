/*
 * Calls go in order: setters, then prepare(), start() and stop(). prepare needs INITIALIZING and
 * an output file, start needs READY, and stop may come in any state. In M4A mode each call passes
 * to an android.media.MediaRecorder. In PCM mode prepare makes an AudioRecord, and start launches
 * a worker thread that writes raw bytes to the file and tracks the peak in maxAmplitude until
 * state leaves RECORDING. state and maxAmplitude are volatile because the worker and callers share
 * them.
 */
package com.tencent.wework.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The voice recorder: PCM mode reads 16-bit mono samples from the microphone on its own thread and
 * writes them to the output file; M4A mode hands on to Android's MediaRecorder. It keeps its state,
 * the loudest sample since the last ask, and tells its listeners of each buffer and of a failure.
 */
public class MediaRecorder {
    /**
     * prepare moves INITIALIZING to READY, start moves it to RECORDING, and stop moves any state
     * to STOPPED; fail() sets ERROR.
     */
    public enum State {
        INITIALIZING, READY, RECORDING, ERROR, STOPPED
    }

    public interface OnErrorListener {
        void onError();
    }

    public interface RawDataListener {
        /**
         * Called on the worker thread; buffer is a fresh array exactly size bytes long.
         */
        void onRawData(byte[] buffer, int size);
    }

    private final AudioConfig.RECMODE mode;
    private int sampleRate;
    private int audioSource = android.media.MediaRecorder.AudioSource.MIC;
    private int outputFormat;
    private int audioEncoder;
    private String outputFile;
    private OnErrorListener errorListener;
    private RawDataListener rawDataListener;
    private volatile State state = State.INITIALIZING;
    private volatile int maxAmplitude;
    private AudioRecord audioRecord;
    private android.media.MediaRecorder platformRecorder;
    private Thread worker;

    public MediaRecorder(AudioConfig.RECMODE mode, int sampleRate) {
        this.mode = mode;
        // A sample rate of 0 or less falls back to 16000 Hz; setAudioSamplingRate has no such
        // check.
        this.sampleRate = sampleRate > 0 ? sampleRate : 16000;
    }

    /** Channels of a PCM recording (1 mono, 2 stereo). */
    public int channelCount = 1;
    /**
     * The AAC bit rate for M4A mode; 0 or less leaves the platform default.
     */
    private int bitRate;

    public MediaRecorder(AudioConfig.RECMODE mode, int source, int sampleRate, int bitRate) {
        this(mode, sampleRate);
        this.audioSource = source;
        this.bitRate = bitRate;
    }

    public void setAudioSource(int source) {
        audioSource = source;
    }

    public void setOutputFormat(int format) {
        outputFormat = format;
    }

    public void setAudioEncoder(int encoder) {
        audioEncoder = encoder;
    }

    public void setOutputFile(String path) {
        outputFile = path;
    }

    public void setAudioSamplingRate(int rate) {
        sampleRate = rate;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setRawAudioListener(RawDataListener listener) {
        rawDataListener = listener;
    }

    public State getState() {
        return state;
    }

    /** The loudest sample since the last call (0 to 32767). */
    public int getMaxAmplitude() {
        // In M4A mode the platform recorder reports its own peak; in PCM mode the stored value is
        // read and reset to 0.
        if (platformRecorder != null) {
            return platformRecorder.getMaxAmplitude();
        }
        int amplitude = maxAmplitude;
        maxAmplitude = 0;
        return amplitude;
    }

    public void prepare() throws IOException {
        // Calling prepare twice, or without an output file, throws.
        if (state != State.INITIALIZING || outputFile == null) {
            throw new IllegalStateException("prepare in state " + state);
        }
        java.io.File parent = new java.io.File(outputFile).getParentFile();
        // Missing parent directories are made first; if that fails the state stays INITIALIZING.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("no directory for " + outputFile);
        }
        if (mode == AudioConfig.RECMODE.M4A) {
            platformRecorder = new android.media.MediaRecorder();
            platformRecorder.setAudioSource(audioSource);
            // The platform recorder needs source, then format, then encoder, in that order, before
            // prepare.
            platformRecorder.setOutputFormat(outputFormat);
            platformRecorder.setAudioEncoder(audioEncoder);
            platformRecorder.setAudioSamplingRate(sampleRate);
            if (bitRate > 0) {
                platformRecorder.setAudioEncodingBitRate(bitRate);
            }
            platformRecorder.setOutputFile(outputFile);
            platformRecorder.prepare();
        } else {
            // channelCount must be set before prepare; any value but 2 records mono.
            int channels = channelCount == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
            int min = AudioRecord.getMinBufferSize(sampleRate, channels, AudioFormat.ENCODING_PCM_16BIT);
            // Asks for at least 0.2 s of mono 16-bit audio: 16000 Hz gives 16000/5*2 = 6400 bytes,
            // used when that exceeds the system minimum.
            audioRecord = new AudioRecord(audioSource, sampleRate, channels,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(min, sampleRate / 5 * 2));
        }
        state = State.READY;
    }

    public void start() {
        if (state != State.READY) {
            throw new IllegalStateException("start in state " + state);
        }
        if (platformRecorder != null) {
            platformRecorder.start();
            state = State.RECORDING;
            return;
        }
        try {
            // If startRecording throws, state becomes ERROR and no worker starts; stop() later
            // releases the record.
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            fail();
            return;
        }
        // state is set before the thread starts, so the loop's condition holds on its first check.
        state = State.RECORDING;
        final AudioRecord record = audioRecord;
        worker = new Thread(() -> {
            // Each read is 40 ms of mono 16-bit audio: 16000/25*2 = 1280 bytes, never below 640.
            byte[] buffer = new byte[Math.max(640, sampleRate / 25 * 2)];
            // The output file is created or truncated, then written from the start.
            try (OutputStream out = new FileOutputStream(outputFile)) {
                while (state == State.RECORDING) {
                    int n = record.read(buffer, 0, buffer.length);
                    // A negative count is an AudioRecord error code: the worker fails and exits,
                    // and the finally block still releases the record.
                    if (n < 0) {
                        fail();
                        return;
                    }
                    if (n == 0) {
                        continue;
                    }
                    out.write(buffer, 0, n);
                    for (int i = 0; i + 1 < n; i += 2) {
                        // A little-endian 16-bit sample: the low byte is masked and the high byte
                        // keeps its sign. Bytes 0x00,0x80 give -32768, whose absolute value 32768
                        // is capped to 32767 below.
                        int sample = Math.abs((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8)));
                        if (sample > maxAmplitude) {
                            maxAmplitude = Math.min(sample, 32767);
                        }
                    }
                    // The listener is read once into a local, so the null check and the call see
                    // the same listener.
                    RawDataListener listener = rawDataListener;
                    if (listener != null) {
                        // A copy is passed because buffer is reused for the next read.
                        listener.onRawData(java.util.Arrays.copyOf(buffer, n), n);
                    }
                }
            } catch (IOException e) {
                fail();
            } finally {
                // The worker releases the record on every exit path; this is why stop() releases
                // it only when no worker exists.
                record.release();
            }
        }, "voice-recorder");
        worker.start();
    }

    public void stop() {
        if (state == State.STOPPED) {
            return;
        }
        // The platform recorder is stopped only if it was recording; stop() on a recorder that
        // never started throws.
        boolean wasRecording = state == State.RECORDING;
        // Setting STOPPED first ends the worker's loop after its current read, and makes a second
        // stop() return at once.
        state = State.STOPPED;
        if (platformRecorder != null) {
            try {
                if (wasRecording) {
                    platformRecorder.stop();
                }
            } finally {
                platformRecorder.release();
                platformRecorder = null;
            }
            return;
        }
        if (audioRecord != null) {
            try {
                // This throws when recording never started; that case is ignored.
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            if (worker != null) {
                try {
                    // Waits up to 2 s for the worker to finish its last write and release the
                    // record.
                    worker.join(2000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            } else {
                // With no worker, because start was never called or startRecording threw, the
                // record is released here.
                audioRecord.release();
            }
        }
    }

    private void fail() {
        // Runs on the worker or in start(); a later stop() still cleans up, since ERROR is not
        // STOPPED.
        state = State.ERROR;
        OnErrorListener listener = errorListener;
        if (listener != null) {
            listener.onError();
        }
    }
}
