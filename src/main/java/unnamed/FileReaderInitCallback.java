package unnamed;

/** Told when the document reader has finished (or failed) loading: 0 or the reader's error code. */
public interface FileReaderInitCallback {
    void onResult(int code);
}
