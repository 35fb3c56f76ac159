package unnamed;

/** The colleagues' call's microphone side: records PCM frames and hands each to the record callback. */
public class PcmRecorder {
    public interface RecordCallback {
        void onRecord(byte[] buffer, int size);
    }

    private final AudioRecorder recorder;

    public PcmRecorder(int sampleRate, int channels, int frameMs, boolean aec, int source) {
        recorder = new AudioRecorder(sampleRate, channels, frameMs, aec, source);
    }

    public void setRecordCallback(RecordCallback callback) {
        recorder.setRecordCallback(callback == null ? null : new AudioRecorder.RecordCallback() {
            @Override
            public void onRecord(byte[] data, int size) {
                callback.onRecord(data, size);
            }
        });
    }

    /** false when the microphone could not be opened. */
    public boolean start() {
        return recorder.startRecord();
    }

    public void stop() {
        recorder.stopRecord();
    }
}
