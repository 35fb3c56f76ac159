package unnamed;

/** Fills the next buffer the speaker plays; answers the bytes filled. */
public interface PcmPlayCallback {
    int onPlayPcmData(byte[] buffer, int size);
}
