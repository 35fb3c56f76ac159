package unnamed;

/** Answers a request for the call SDK's key with the key (empty when none could be had). */
public interface KeyCallback {
    void onResult(byte[] key);
}
