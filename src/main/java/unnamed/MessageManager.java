package unnamed;

import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.model.MessageItem;

/** The message calls the quick-reply screens make: a message item built from stored content, and the member's mini-service right. */
public final class MessageManager {
    private static final MessageManager INSTANCE = new MessageManager();

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    /** A message item of the content type over the content, not sent anywhere. */
    public IMsgItem buildTemp(int contentType, byte[] content) {
        return MessageItem.buildTemp(contentType, content);
    }

    public boolean isMiniServiceManagableForMember() {
        return MessageHelper.getInstance().isMiniServiceManagableForMember();
    }
}
