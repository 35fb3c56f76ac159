/*
 * Counts an activity as one of the meeting's own screens when its class name starts with either
 * meeting package prefix.
 */
package unnamed;

import android.app.Activity;

/** Foreground watch of the meeting screens (the meeting modules' pages). */
public class MeetingForeBackgroundWatchDogImpl extends ForegroundWatchDog implements MeetingForeBackgroundWatchDog {
    private static final String MEETING_PACKAGE = "com.tencent.wework.meeting.";
    private static final String WEMEET_PACKAGE = "com.tencent.wemeet.";

    @Override
    protected boolean isOwnActivity(Activity activity) {
        // The trailing dots keep a package such as com.tencent.wemeetx from matching.
        String name = activity.getClass().getName();
        return name.startsWith(MEETING_PACKAGE) || name.startsWith(WEMEET_PACKAGE);
    }
}
