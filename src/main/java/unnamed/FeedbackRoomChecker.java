package unnamed;

import com.tencent.weworklocal.foundation.model.User;

/** Who in a new-feedback group is a feedback user: anyone from outside the signed-in corp. */
public final class FeedbackRoomChecker {
    private FeedbackRoomChecker() {
    }

    public static boolean isFeedbackRoomUser(User user) {
        return user != null && !ContactInfo.isSameCorpUser(user);
    }
}
