/*
 * The attachments' order is kept. Each MessageData becomes a new Message that carries the item's
 * content type and, when the item has message info, that info's content. Other ChatMessageData
 * kinds add nothing.
 */
package unnamed;

import com.tencent.wework.customerservice.views.MessageDataTypes;
import com.tencent.wework.foundation.model.Message;

import java.util.ArrayList;
import java.util.List;

/** The attachments of an editor as the messages they stand for; attachments that stand for no message are left out. */
public final class AttachmentConverter {
    private AttachmentConverter() {
    }

    public static List<Message> toMessages(List<ChatMessageData> attachments) {
        List<Message> out = new ArrayList<>();
        // A null list throws here, and an empty list gives an empty result.
        for (ChatMessageData data : attachments) {
            if (data instanceof MessageDataTypes.MessageData) {
                Message message = new Message();
                message.getInfo().contentType = ((MessageDataTypes.MessageData) data).msgItem.getContentType();
                com.tencent.wework.foundation.model.pb.WwMessage.Message info = ((MessageDataTypes.MessageData) data).msgItem.getMessageInfo();
                // Without message info the Message keeps only its content type.
                if (info != null) {
                    message.getInfo().content = info.content;
                }
                out.add(message);
            }
        }
        return out;
    }
}
