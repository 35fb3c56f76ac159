package unnamed;

import com.tencent.weworklocal.foundation.model.User;

/** Feedback groups: their robot member is a group robot. */
public final class FeedbackRoomUtil {
    private FeedbackRoomUtil() {
    }

    public static boolean isFeedbackRobot(User user) {
        return user != null && user.isGroupRobot();
    }
}
