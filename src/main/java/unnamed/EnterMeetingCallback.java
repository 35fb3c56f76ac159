package unnamed;

/** Hears the meeting SDK's meeting entry, as the meeting module sets it (ITencentMeeting/IMeeting.setEnterMeetingCallback). */
public interface EnterMeetingCallback {
    /** code 0: the meeting was entered; any other code: the SDK refused it, saying why in message. */
    void onEnterMeeting(int code, String message);
}
