package unnamed;

/** How a chat opened with a user (or users) starts: the name a new group gets and the answer of the opening. */
public class ConversationOptions {
    /** The name a newly made group gets ("" leaves it to the members' names). */
    public String name = "";
    /** Hears the engine's code and the conversation's remote id; may be null. */
    public ChatPickParam callback;
}
