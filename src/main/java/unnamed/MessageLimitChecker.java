package unnamed;

import com.tencent.wework.foundation.model.pb.WwMessageLimit;
import com.tencent.wework.msg.model.MessageItem;

import java.util.List;
import java.util.Locale;

import stubs.engine.EngineStore;

/**
 * The corp's limits on what may be sent or opened: each condition names a message type and,
 * optionally, a file-name ending. The conditions are those the engine holds (table
 * "message_limit").
 */
public class MessageLimitChecker {
    public static final String TABLE = "message_limit";
    private static final MessageLimitChecker sInstance = new MessageLimitChecker();

    public static MessageLimitChecker getInstance() {
        return sInstance;
    }

    /** True when a condition matches the item: its content type and, if set, its file ending. */
    public boolean shouldLimit(MessageItem item, boolean showTip) {
        if (item == null) {
            return false;
        }
        List<WwMessageLimit.MessageCondition> conditions = EngineStore.get().list(TABLE);
        String name = String.valueOf(item.getName()).toLowerCase(Locale.ROOT);
        for (WwMessageLimit.MessageCondition c : conditions) {
            if (c.messageType != item.getContentType()) {
                continue;
            }
            String postfix = StringUtil2.bytesToString(c.postfix);
            if (postfix.isEmpty() || name.endsWith(postfix.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /** Same rule, asked before a file is fetched: true stops the fetch. */
    public boolean checkLimit(MessageItem item, boolean showTip) {
        return shouldLimit(item, showTip);
    }
}
