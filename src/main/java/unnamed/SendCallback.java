package unnamed;

/** Answers a forward or multi-send: result code (0 success) and what goes where. */
public interface SendCallback {
    default void onResult(int code, SendResult result) {
    }

    /** Answers a check of the forward targets before anything is sent: 0 when all may receive. */
    default void onCheckResult(int code, ForwardCheckResult result) {
    }
}
