package unnamed;

/** Hears a member's meeting status: 0 free, 1 joined this meeting, 2 busy elsewhere; text is what to show (may be empty). */
public interface MeetingStatusCallback {
    void onStatus(int status, String text);
}
