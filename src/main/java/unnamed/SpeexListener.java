package unnamed;

/**
 * Listens to a voice recording: start (0 or an error code), the encoded buffers, progress in
 * seconds, the volume, and its end. Each listener overrides the events it uses.
 */
public interface SpeexListener {
    default void onStart(int errorCode) {
    }

    default void onStop() {
    }

    default void onCompletion() {
    }

    default void onError() {
    }

    default void onBuffer(byte[] buffer) {
    }

    default void onProgress(int second) {
    }

    default void onVolume(int volume) {
    }

    default void onVolumeChanged(int volume) {
    }

    default void onStateChanged(int state) {
    }

    /** The loudest sample since the last report (0 to 32767). */
    default void onAmplitude(int amplitude) {
    }

    /** A buffer of recorded samples, as the recorder read it. */
    default void onRecordData(byte[] data) {
    }
}
