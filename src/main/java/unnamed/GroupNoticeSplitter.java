package unnamed;

import com.tencent.wework.msg.model.GroupNotificationCardMessageItem;
import com.tencent.wework.msg.model.MessageItem;

import java.util.List;

/**
 * Splits a group notice card into the messages it holds (its text, links, pictures and files), one
 * message item each, in the card's own conversation.
 */
public final class GroupNoticeSplitter {
    public static final GroupNoticeSplitter INSTANCE = new GroupNoticeSplitter();

    private GroupNoticeSplitter() {
    }

    public List<MessageItem<?>> split(GroupNotificationCardMessageItem item) {
        return GroupNotificationCardHelper.instance.toMessageItems(item, item == null ? 0 : item.getConversationId());
    }
}
