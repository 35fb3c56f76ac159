package unnamed;

/** The conversation module's services as other modules reach them. */
public final class ConversationProxy {

    public static ConversationManager getConversationManager() {
        return ConversationManager.getInstance();
    }
}
