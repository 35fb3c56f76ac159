package unnamed;

/** Entry to the meeting home; the entrance shows only where the corp has meetings switched on. */
public class MeetingHomeLauncher {
    private static final MeetingHomeLauncher INSTANCE = new MeetingHomeLauncher();

    public static MeetingHomeLauncher get() {
        return INSTANCE;
    }

    public boolean shouldHidenMeetingEntrance() {
        return !ConfigManager2.get().tencentMeetingEnable();
    }

    private static final String MEETING_PACKAGE = "com.tencent.wework.meeting.";
    private static final String WEMEET_PACKAGE = "com.tencent.wemeet.";

    public MeetingForeBackgroundWatchDog createMeetingForeBackgroundWatchDog() {
        return new MeetingForeBackgroundWatchDog();
    }

    /** A page of the meeting modules. */
    public boolean isMeetingActivity(android.app.Activity activity) {
        if (activity == null) {
            return false;
        }
        String name = activity.getClass().getName();
        return name.startsWith(MEETING_PACKAGE) || name.startsWith(WEMEET_PACKAGE);
    }
}
