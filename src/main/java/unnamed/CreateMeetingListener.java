package unnamed;

/** Hears a voice meeting being created or entered: when the request goes out, and its result. */
public interface CreateMeetingListener {
    default void onCreateStart() {
    }

    void onResult(int errorCode, String errMsg);
}
