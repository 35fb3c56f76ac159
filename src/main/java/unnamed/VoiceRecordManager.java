/*
 * Opens the microphone on the caller's thread, then hands the AudioRecord to one worker thread
 * that loops while the volatile recording flag is set. stopRecord clears that flag and waits
 * briefly for the worker. From then on the worker owns the recorder and the output file, releasing
 * both in its finally block before the listener hears onStop. startRecord stops any earlier
 * recording first.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Records 16-bit mono PCM from the microphone on its own thread: the listener gets onStart (0, or
 * -1 when the microphone can't be opened), each buffer, the elapsed seconds and the volume, and
 * onStop when stopped or the length limit is reached. With config.enabled the samples also go to
 * the voice message file config.fileName.
 */
public class VoiceRecordManager {
    private static final VoiceRecordManager INSTANCE = new VoiceRecordManager();

    public static VoiceRecordManager getInstance() {
        return INSTANCE;
    }

    private volatile boolean recording;
    private Thread worker;

    public boolean isRecording() {
        return recording;
    }

    public synchronized void startRecord(final VoiceRecordConfig config) {
        stopRecord();
        final SpeexListener listener = config.listener;
        final int rate = config.audioParams.sampleRate;
        int min = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // A buffer of about 200 ms: at 16000 Hz, 16000 / 5 = 3200 samples of 2 bytes each gives
        // 6400 bytes, unless the platform minimum is larger.
        final int size = Math.max(min, rate / 5 * 2);
        final AudioRecord record;
        AudioRecord created = null;
        try {
            created = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            created.startRecording();
        } catch (RuntimeException e) {
            if (created != null) {
                created.release();
            }
            Logger3.error("VoiceRecordManager", "startRecord", e);
            if (listener != null) {
                listener.onStart(-1);
                listener.onError();
            }
            return;
        }
        record = created;
        recording = true;
        if (listener != null) {
            listener.onStart(0);
        }
        worker = new Thread(() -> {
            long start = System.currentTimeMillis();
            byte[] buf = new byte[size];
            OutputStream out = null;
            try {
                if (config.enabled && config.fileName != null) {
                    out = new FileOutputStream(VoiceMsgService.get().getVoiceMsgFilePath(config.fileName));
                }
                int lastSecond = 0;
                // Ends when stopRecord or the length check clears the flag; a read that returns no
                // data just tries again.
                while (recording) {
                    int n = record.read(buf, 0, buf.length);
                    if (n <= 0) {
                        continue;
                    }
                    // Each listener call gets its own copy, trimmed to the bytes actually read,
                    // because buf is reused on the next read.
                    byte[] chunk = java.util.Arrays.copyOf(buf, n);
                    if (out != null) {
                        out.write(chunk);
                    }
                    if (listener != null) {
                        listener.onBuffer(chunk);
                        listener.onVolume(volumeOf(chunk));
                    }
                    long elapsed = System.currentTimeMillis() - start;
                    // Fires once per whole second: at elapsed 2300 ms with lastSecond 1, it
                    // reports 2.
                    if (listener != null && elapsed / 1000 != lastSecond) {
                        lastSecond = (int) (elapsed / 1000);
                        listener.onProgress(lastSecond);
                    }
                    // Reaching the limit clears the flag, so the loop ends after onCompletion;
                    // onStop still follows from the finally block.
                    if (elapsed >= config.maxDurationMs) {
                        recording = false;
                        if (listener != null) {
                            listener.onCompletion();
                        }
                    }
                }
            } catch (IOException e) {
                Logger3.error("VoiceRecordManager", "record", e);
                if (listener != null) {
                    listener.onError();
                }
            } finally {
                recording = false;
                record.stop();
                record.release();
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
                if (listener != null) {
                    listener.onStop();
                }
            }
        }, "VoiceRecord");
        worker.start();
    }

    public synchronized void stopRecord() {
        recording = false;
        Thread t = worker;
        worker = null;
        // Skips the join when called from the worker itself, such as from a listener callback,
        // where it would wait on its own thread; other callers wait at most 1000 ms.
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Peak of the chunk on a 0..100 scale. */
    static int volumeOf(byte[] pcm) {
        int peak = 0;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            // Little-endian 16-bit samples: the bytes 0x00, 0x40 make 16384, which gives 16384 *
            // 100 / 32768 = 50. A lone trailing byte is ignored.
            int v = Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8)));
            peak = Math.max(peak, v);
        }
        return peak * 100 / 32768;
    }
}
