package unnamed;

/** Gets each raw PCM buffer a voice recording reads, as it is read. */
public interface RawAudioListener {
    void onRawData(byte[] buffer, int size);
}
