package unnamed;

import android.app.Activity;

import com.tencent.wework.common.utils.WwUtil;

/** The live room's screen in the app: its notices before the room opens, and after it turned into a float window. */
public final class LiveRoomHelper {
    private LiveRoomHelper() {
    }

    /** A room opening takes the place of the live room notices still shown (the float window's among them). */
    public static void init() {
        WwUtil.getSingletonHelper().sendEvent("event_topic_cloud_live_room_open", 0, 0, 0, null);
    }

    /** The room went on in its float window: the app's other screens are told. */
    public static void onFloatWindowShown(Activity activity) {
        WwUtil.getSingletonHelper().sendEvent("event_topic_cloud_live_float_shown", 0, 0, 0, activity == null ? null : activity.getClass().getName());
    }
}
