package unnamed;

/** Answers a forward or multi-send: result code (0 success) and what goes where. */
public interface SendCallback {
    void onResult(int code, SendResult result);
}
