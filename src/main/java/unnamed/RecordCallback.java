package unnamed;

import android.media.AudioRecord;

/**
 * The record hooks: the call audio asks here for its AudioRecord (after configure), hands on each
 * PCM buffer it reads and the result of each buffer write, and stops the record. A voice message's
 * recording hands on its raw PCM buffers the same way, each a whole frame.
 */
public interface RecordCallback extends RawAudioListener {
    @Override
    default void onRawData(byte[] buffer, int size) {
        write(buffer, 0, size, size);
    }

    void configure(boolean speakerOn, int mode, int source, int audioSource);

    AudioRecord createAudioRecord(int audioSource, int sampleRate, int channelConfig, int format);

    /** The record config the last record opened with, or null. */
    AudioConfig getFormat();

    /** The configs the last record tried, for the call's report. */
    String getErrorCode();

    void start();

    void write(byte[] data, int offset, int length, int frameSize);

    void onRecordWritten(boolean speakerOn, int ret, int bufferLength);

    void stop();
}
