package unnamed;

/** Hears why a meeting action (entering, opening a meeting's detail) could not go on. */
public interface MeetingResultCallback {
    void onResult(MeetingError error);
}
