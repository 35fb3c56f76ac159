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

    /** Clears the signed-in member's @ mentions in the conversation's document notice. */
    public void clearAtMessage(long conversationId) {
        java.util.List<com.tencent.wework.foundation.model.pb.WwConversation.Conversation> found = stubs.engine.EngineStore.get()
                .select(com.tencent.weworklocal.foundation.model.Conversation.TABLE,
                        (com.tencent.wework.foundation.model.pb.WwConversation.Conversation c) -> c.id == conversationId);
        com.tencent.wework.foundation.model.pb.WwConversation.Conversation info = found.isEmpty() ? null : found.get(0);
        if (info == null || info.extras == null || info.extras.newNotice == null || info.extras.newNotice.items == null) {
            return;
        }
        long self = stubs.engine.EngineStore.get().accountVid();
        for (com.tencent.wework.foundation.model.pb.RoomDocNoticeProto.RoomDocNoticeItem notice : info.extras.newNotice.items) {
            if (notice != null && notice.mentionToVid == self) {
                notice.mentionToVid = 0;
            }
        }
        com.tencent.weworklocal.foundation.model.Conversation.save(info);
    }

    /** Sends the local file at path into the conversation as a file message. */
    public boolean sendFileMessage(long conversationId, String path, boolean isHD) {
        return com.tencent.wework.msg.model.MessageManager.getInstance().sendFile(conversationId, path, isHD);
    }

    /** Checks a text about to be sent against the corp's sensitive words (KeyWordsFilterHelper). */
    public void check_KeyWordsFilterHelper(com.tencent.wework.msg.api.ConversationID conversationID, String text, int scene,
            com.tencent.weworklocal.foundation.callback.ICommonStringsCallback callback, String extra, String extra2) {
        KeyWordsFilterHelper.getInstance().checkKeyWords(conversationID, text, scene, callback, extra, extra2);
    }
}
