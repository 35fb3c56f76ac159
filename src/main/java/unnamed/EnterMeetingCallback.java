package unnamed;

/** Hears the meeting SDK's meeting entry, as the meeting module sets it (ITencentMeeting/IMeeting.setEnterMeetingCallback). */
public interface EnterMeetingCallback {
}
