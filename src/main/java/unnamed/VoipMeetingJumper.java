package unnamed;

import android.app.Activity;
import android.content.Context;

/** Opens a shared meeting's page from its share link (the meeting service's own web page). */
public class VoipMeetingJumper {
    private static final VoipMeetingJumper INSTANCE = new VoipMeetingJumper();

    public static VoipMeetingJumper getInstance() {
        return INSTANCE;
    }

    public void jumpToVoipMeetingDetailByAppointShareLink(Context context, String link) {
        if (context instanceof Activity) {
            CollectUrlChecker.getInstance().openDoc(link, 0L, (Activity) context);
        }
    }
}
