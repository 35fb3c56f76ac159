package unnamed;

/** Told how a web page opened for a decision ended: its result code (1 agreed) and text. */
public interface WebResultCallback {
    void onResult(int result, String text);
}
