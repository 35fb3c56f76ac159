package unnamed;

/**
 * The answer of opening a chat with users picked in a selector (MessageListActivity.startByUser with
 * several users): the engine's code (0: opened) and the conversation's remote id ("" when none).
 */
public interface UserPickParam {
    void onResult(int resultCode, String conversationId);
}
