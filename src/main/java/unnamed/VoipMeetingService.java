package unnamed;

import android.text.TextUtils;

import stubs.engine.EngineStore;

/** Meeting share links: a link under the prefix the corp's meeting service hands out (setting "meeting.appoint_share_prefix"). */
public class VoipMeetingService {
    private static final VoipMeetingService INSTANCE = new VoipMeetingService();

    public static VoipMeetingService getInstance() {
        return INSTANCE;
    }

    public boolean isVoipMeetingAppointShareUrl(String url) {
        String prefix = EngineStore.get().getSetting("meeting.appoint_share_prefix", "");
        return !TextUtils.isEmpty(prefix) && url != null && url.startsWith(prefix);
    }
}
