package unnamed;

import com.tencent.wecomponent.MK;
import com.tencent.wework.meeting.api.IMeeting;

/** The meeting module's API, as callers reach it. */
public final class MeetingHomeLauncher {
    private MeetingHomeLauncher() {
    }

    public static IMeeting get() {
        return MK.service(IMeeting.class);
    }

    public static IMeeting getInstance() {
        return get();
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
