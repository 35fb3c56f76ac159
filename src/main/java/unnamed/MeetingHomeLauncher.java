package unnamed;

import com.tencent.wework.meeting.api.IMeeting;
import com.tencent.wecomponent.MK;

/** Entry to the meeting home; the entrance shows only where the corp has meetings switched on. */
public class MeetingHomeLauncher implements IMeeting {
    private static final MeetingHomeLauncher INSTANCE = new MeetingHomeLauncher();

    public static IMeeting get() {
        return MK.service(IMeeting.class);
    }

    @Override
    public boolean shouldHidenMeetingEntrance() {
        return !ConfigManager2.get().tencentMeetingEnable();
    }
    private MeetingHomeLauncher() {
    }

    public static IMeeting getInstance() {
        return get();
    }

    /** Reports how the native (Oboe) audio fared: the code, where, a value and the error text. */
    public void commonOboeAudioOssReport(int code, String where, int value, String message) {
        Logger3.warn("MeetingHomeLauncher", "oboe audio", code, where, value, message);
        com.tencent.wework.statistics.SS.reportCount(78502734, "oboe_audio_" + code, where, value);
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
    }}
