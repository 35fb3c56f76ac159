package unnamed;

/**
 * A conversation entry found by a search on the server side: it has the remote id of a conversation but no local
 * record yet, so opening it first looks the local conversation up.
 */
public abstract class ServiceConversationItem implements IConversationItem {
}
