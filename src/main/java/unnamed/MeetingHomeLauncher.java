/*
 * Gives the meeting module's API from the component registry. Every getter asks MK.service for
 * IMeeting, so all five answer with the same lookup.
 */
package unnamed;

import com.tencent.wecomponent.MK;
import com.tencent.wework.meeting.api.IMeeting;

/** The meeting module's API, as callers reach it. */
public final class MeetingHomeLauncher {
    /**
     * No instances are made; access is only static.
     */
    private MeetingHomeLauncher() {
    }

    public static IMeeting meetingApi() {
        return get();
    }

    public static IMeeting get() {
        return MK.service(IMeeting.class);
    }

    public static IMeeting getMeeting() {
        return MK.service(IMeeting.class);
    }

    public static IMeeting getInstance() {
        return MK.service(IMeeting.class);
    }

    public static IMeeting getService() {
        return MK.service(IMeeting.class);
    }
}
