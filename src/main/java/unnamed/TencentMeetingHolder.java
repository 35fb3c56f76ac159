package unnamed;

import com.tencent.wecomponent.MK;
import com.tencent.wework.tencent_meeting.api.ITencentMeeting;

/** The meeting SDK's module API, as the meeting helpers reach it; null while no module answers for it. */
public final class TencentMeetingHolder {
    private TencentMeetingHolder() {
    }

    public static ITencentMeeting get() {
        return MK.service(ITencentMeeting.class);
    }
}
