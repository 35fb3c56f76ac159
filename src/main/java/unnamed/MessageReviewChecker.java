package unnamed;

import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.model.MessageItem;

/**
 * Asked before a message's content opens: a message the corp limits (MessageLimitChecker) does not open, and the
 * user is told why.
 */
public final class MessageReviewChecker {
    private static final MessageReviewChecker INSTANCE = new MessageReviewChecker();

    /** passed: the content may open; toast: what the user was told ("" when passed). */
    public interface ReviewCallback {
        void onResult(boolean passed, String toast);
    }

    public static MessageReviewChecker getInstance() {
        return INSTANCE;
    }

    public void check(Context context, MessageItem item, int scene, ReviewCallback callback) {
        boolean limited = item != null && MessageLimitChecker.getInstance().shouldLimit(item, true);
        String toast = "";
        if (limited) {
            toast = WwUtil.getString(StringRes.message_review_limited);
            ToastUtil.show(toast);
        }
        if (callback != null) {
            callback.onResult(!limited, toast);
        }
    }
}
