package unnamed;

import com.tencent.wework.msg.model.FileMessageItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.RichTextMessageItem;

/** Builds the items that have no registered builder: markdown text, and the cloud-disk file items. */
public class MessageItemFactory implements MessageBuilder {
    /** A markdown message (content type 80) is shown as text. */
    @Override
    public MessageItem build(MessageBuildContext context, MessageBuildParams params) {
        if (params.item == null) {
            params.item = new RichTextMessageItem();
        }
        return MessageItem.createItem(params.item, params.conversation, params.message);
    }

    /** An empty file item for a cloud-disk file about to be sent. */
    public static MessageItem newCloudDiskItem() {
        return new FileMessageItem();
    }

    private static final MessageItemFactory INSTANCE = new MessageItemFactory();

    public static MessageItemFactory get() {
        return INSTANCE;
    }

    /** A temporary message of a video (as a file message of the given content type). */
    public MessageItem buildVideoFileMessageItem(String videoId, com.tencent.wework.foundation.model.pb.WwRichmessage.VideoMessage video, int contentType) {
        return MessageItem.buildTemp(contentType, video);
    }
}
