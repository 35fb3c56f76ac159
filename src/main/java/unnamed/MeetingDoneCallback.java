package unnamed;

/** Told once the meeting module's check or dialog lets the caller go on. */
public interface MeetingDoneCallback {
    void onDone();
}
