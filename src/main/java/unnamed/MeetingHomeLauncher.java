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
    private MeetingHomeLauncher() {
    }

    public static IMeeting getInstance() {
        return get();
    }}
