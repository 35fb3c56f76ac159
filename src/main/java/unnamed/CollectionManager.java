package unnamed;

import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.model.MessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's favorites as message items. A favorite's data (WWCollectionData) holds its messages (a
 * WWCollectionContent whose list are WwMessage.Message bytes): the collected message, and for one collected from
 * another message, that message after it. Records of many messages are one forward message, split by the caller.
 */
public class CollectionManager {
    private static final CollectionManager INSTANCE = new CollectionManager();

    public static CollectionManager get() {
        return INSTANCE;
    }

    /**
     * The favorite as an item of its data's content type: head reads its messages from the first (the collected one,
     * then the one it came from), otherwise from the last back. Messages whose type the filter drops are left out;
     * an unreadable favorite gives an item with no messages. forDetail adds nothing an item here needs.
     */
    public CollectionItem initCollectionEntity(WwCollection.WWCollectionItem item, boolean forDetail, boolean head,
            MessageTypeFilter filter) {
        int type = 0;
        List<WwMessage.Message> kept = new ArrayList<>();
        try {
            WwCollection.WWCollectionData data = WwCollection.WWCollectionData.parseFrom(item.data);
            type = data.contentType;
            WwCollection.WWCollectionContent content = WwCollection.WWCollectionContent.parseFrom(data.content);
            for (byte[] bytes : content.contentList) {
                WwMessage.Message message = WwMessage.Message.parseFrom(bytes);
                if (filter == null || !filter.shouldFilter(message.contentType)) {
                    kept.add(message);
                }
            }
        } catch (Exception e) {
            AppLogger.logInfo("CollectionManager", "initCollectionEntity", e);
        }
        int n = kept.size();
        IMsgItem content = n == 0 ? null : MessageItem.buildTemp(kept.get(head ? 0 : n - 1));
        IMsgItem original = n < 2 ? null : MessageItem.buildTemp(kept.get(head ? 1 : n - 2));
        return new MessageCollectionItem(type, content, original);
    }
}
