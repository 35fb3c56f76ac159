package unnamed;

import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.msg.model.MessageItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Content types that other modules show in the chat with items of their own: a module registers
 * the type with a factory of its item, saying whether the message is a user's or a system one.
 * Their content is refreshed like a user message's.
 */
public class SpecialMessageHelper {
    public interface ItemFactory {
        MessageItem create(WwMessage.Message info, WwConversation.Conversation conversation);
    }

    private static final Map<Integer, ItemFactory> sUserTypes = new ConcurrentHashMap<>();
    private static final Map<Integer, ItemFactory> sSystemTypes = new ConcurrentHashMap<>();

    public static void register(int contentType, boolean systemMessage, ItemFactory factory) {
        (systemMessage ? sSystemTypes : sUserTypes).put(contentType, factory);
    }

    public static boolean isSpecialUserMessage(int contentType) {
        return sUserTypes.containsKey(contentType);
    }

    public static boolean isSpecialSystemMessage(int contentType) {
        return sSystemTypes.containsKey(contentType);
    }

    public static boolean isSupportedType(int contentType) {
        return isSpecialUserMessage(contentType) || isSpecialSystemMessage(contentType);
    }

    public static boolean needsContentRefresh(int contentType) {
        return isSpecialSystemMessage(contentType);
    }

    public static MessageItem createSpecialItem(WwMessage.Message info, WwConversation.Conversation conversation) {
        ItemFactory f = sUserTypes.get(info.contentType);
        if (f == null) {
            f = sSystemTypes.get(info.contentType);
        }
        return f == null ? null : f.create(info, conversation);
    }

    /**
     * A new, empty item of the content type: the registered module's item for a special type (built on a message of
     * that type), else a plain message item.
     */
    public static MessageItem createMessageItem(int contentType) {
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = contentType;
        MessageItem item = isSupportedType(contentType) ? createSpecialItem(info, null) : null;
        return item != null ? item : new MessageItem();
    }

    static {
        // The message module's own: a group notice card (a notice of documents sent to the group, 570/656).
        ItemFactory groupNotice = (info, conversation) -> new com.tencent.wework.msg.model.GroupNotificationCardMessageItem();
        register(570, false, groupNotice);
        register(656, false, groupNotice);
    }
}
