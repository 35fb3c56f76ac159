/*
 * Opens the microphone on startRecord and starts a worker thread that keeps reading buffers into
 * the callback while the recording flag is set. stopRecord clears that flag, waits briefly for the
 * worker to finish, then stops and frees the AudioRecord. start, stop and setCallback only forward
 * to the longer-named methods.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Records 16-bit PCM from the microphone and hands it to the record callback in buffers of
 * callbackMs of audio, on its own thread. Needs the RECORD_AUDIO permission.
 */
public class AudioRecorder {
    public interface RecordCallback {
        void onRecord(byte[] data, int size);
    }

    private final int sampleRate;
    private final int channels;
    private final int callbackMs;
    private final boolean aec;
    private final int source;
    /**
     * Volatile because the worker thread reads these fields while other threads change them.
     */
    private volatile RecordCallback callback;
    private volatile boolean recording = false;
    private AudioRecord record;
    private Thread worker;

    /** source: 1 mic, 2 voice communication, else the default source. */
    public AudioRecorder(int sampleRate, int channels, int callbackMs, boolean aec, int source) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.callbackMs = callbackMs;
        this.aec = aec;
        this.source = source == 1 ? MediaRecorder.AudioSource.MIC
                : source == 2 ? MediaRecorder.AudioSource.VOICE_COMMUNICATION : MediaRecorder.AudioSource.DEFAULT;
    }

    public void setRecordCallback(RecordCallback callback) {
        this.callback = callback;
    }

    public void setCallback(RecordCallback callback) {
        setRecordCallback(callback);
    }

    public boolean start() {
        return startRecord();
    }

    public void stop() {
        stopRecord();
    }

    public boolean isRecording() {
        return recording;
    }

    /** false when the microphone could not be opened (no permission, busy). */
    public boolean startRecord() {
        // A second start while recording opens nothing new and still reports success.
        if (recording) {
            return true;
        }
        int channelMask = channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        // Bytes per callback buffer, for example 16000 Hz mono at 20 ms gives 16000 * 1 * 2 * 20 /
        // 1000 = 640 bytes.
        final int bytes = sampleRate * channels * 2 * callbackMs / 1000;
        int min = AudioRecord.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
        try {
            // The buffer is twice one callback buffer, or the platform minimum if that is larger.
            record = new AudioRecord(source, sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT, Math.max(min, bytes * 2));
            // Construction can return an uninitialized record instead of throwing, so it is
            // released here.
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                record = null;
                return false;
            }
            record.startRecording();
        } catch (RuntimeException e) {
            record = null;
            return false;
        }
        recording = true;
        worker = new Thread(() -> {
            byte[] buf = new byte[bytes];
            while (recording) {
                AudioRecord r = record;
                // A negative read or a cleared record ends the loop; zero-byte reads skip the
                // callback.
                int n = r == null ? -1 : r.read(buf, 0, bytes);
                if (n < 0) {
                    break;
                }
                RecordCallback cb = callback;
                if (cb != null && n > 0) {
                    // The same buffer is refilled on the next pass, so a callback that keeps the
                    // data must copy it first.
                    cb.onRecord(buf, n);
                }
            }
        }, "AudioRecorder");
        worker.start();
        return true;
    }

    public void stopRecord() {
        recording = false;
        Thread w = worker;
        worker = null;
        if (w != null) {
            try {
                // Waits at most 500 ms for the worker, then releases the record whether or not the
                // worker has ended.
                w.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (record != null) {
            try {
                // stop can throw if recording never started; it is ignored so release still runs.
                record.stop();
            } catch (IllegalStateException ignored) {
            }
            record.release();
            record = null;
        }
    }
}
