package unnamed;

/**
 * The answer of opening a chat picked from a contact (MessageListActivity.startByUser): the engine's
 * code (0: the chat was found or made and opened) and the conversation's remote id ("" when none).
 */
public interface ChatPickParam {
    void onResult(int resultCode, String conversationId);
}
