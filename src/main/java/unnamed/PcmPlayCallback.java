package unnamed;

/** Fills the next buffer the speaker plays; answers the bytes filled. */
public interface PcmPlayCallback extends PlayCallback {
    int onPlayPcmData(byte[] buffer, int size);

    @Override
    default int onPlayData(byte[] buffer, int length) {
        return onPlayPcmData(buffer, length);
    }
}
