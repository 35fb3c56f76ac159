package unnamed;

/** Fills the next buffer the speaker plays; answers the bytes filled. */
public interface PlayCallback {
    int onPlayData(byte[] buffer, int length);
}
