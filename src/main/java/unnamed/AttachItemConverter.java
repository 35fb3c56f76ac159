package unnamed;

import com.tencent.wework.customerservice.views.AttachItems;
import com.tencent.wework.msg.api.IMsgItem;

import java.util.ArrayList;
import java.util.List;

/** Turns the messages of a saved material into the composer's attachments (each sent on as the message it is). */
public final class AttachItemConverter {
    private AttachItemConverter() {
    }

    public static List<ChatMessageData> convert(List<IMsgItem> items) {
        List<ChatMessageData> out = new ArrayList<>();
        if (items != null) {
            for (IMsgItem item : items) {
                if (item != null) {
                    out.add(new AttachItems.MessageItemData(item));
                }
            }
        }
        return out;
    }
}
