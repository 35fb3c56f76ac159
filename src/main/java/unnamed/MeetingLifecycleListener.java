package unnamed;

/** What the meeting SDK tells the app about its meetings: one left, a meeting's info, a preload done. */
public interface MeetingLifecycleListener {
    void onLeaveMeeting(int type, int code, String msg, String meetingCode);

    void onMeetingInfo(String meetingInfo, String retInfo);

    void onPreloadComplete(String inviteInfo, String retInfo);
}
