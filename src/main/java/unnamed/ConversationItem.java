package unnamed;

import com.tencent.wework.foundation.model.pb.RoomDocNoticeProto;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.model.Conversation;

import java.nio.charset.StandardCharsets;

/** A conversation of the message documents: a group whose notice is a document. */
public class ConversationItem extends ConversationItem2 {
    public ConversationItem(Conversation conversation) {
        super(conversation);
    }

    /** The document of the group's notice (its first item with an address), or null when the notice has none. */
    public QyDiskProto.GyDocInfo getDocInfo() {
        WwConversation.Conversation info = getConversation() == null ? null : getConversation().getInfo();
        RoomDocNoticeProto.RoomDocNotice notice = info == null || info.extras == null ? null : info.extras.newNotice;
        if (notice == null || notice.items == null) {
            return null;
        }
        for (RoomDocNoticeProto.RoomDocNoticeItem item : notice.items) {
            if (item != null && item.url != null && !item.url.isEmpty()) {
                QyDiskProto.GyDocInfo doc = new QyDiskProto.GyDocInfo();
                doc.docUrl = item.url.getBytes(StandardCharsets.UTF_8);
                doc.title = StringChecks.nullToEmpty(item.text).getBytes(StandardCharsets.UTF_8);
                return doc;
            }
        }
        return null;
    }
}
