package unnamed;

import android.content.Context;
import android.net.Uri;

/** Opens a voice meeting's page from its share link: the link's last part is the meeting's code. */
public final class VoipDetailNavigator {
    private static final VoipDetailNavigator INSTANCE = new VoipDetailNavigator();

    public static VoipDetailNavigator getInstance() {
        return INSTANCE;
    }

    /** The meeting code of a share link ("" when the link has none). */
    public static String codeOf(String url) {
        String last = url == null ? null : Uri.parse(url).getLastPathSegment();
        return last == null ? "" : last;
    }

    public void jumpToVoipMeetingDetailByAppointShareLink(Context context, String url) {
        if (!AudioManagerHolder.getInstance().isVoipMeetingAppointShareUrl(url)) {
            return;
        }
        VoipMeetingHelper.jumpToVoipMeetingDetailByCodeWithCallback(codeOf(url), null);
    }
}
