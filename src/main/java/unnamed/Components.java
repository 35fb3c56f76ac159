package unnamed;

import com.tencent.wecomponent.MK;
import com.tencent.wework.local_tencent_meeting.api.ILocalTencentMeeting;
import com.tencent.wework.tencent_meeting.api.ITencentMeeting;

/** The meeting modules, found through MK; null where the build has none. */
public final class Components {
    private Components() {
    }

    public static ITencentMeeting getMeeting() {
        return MK.service(ITencentMeeting.class);
    }

    public static ILocalTencentMeeting getLocal_meeting() {
        return MK.service(ILocalTencentMeeting.class);
    }
}
