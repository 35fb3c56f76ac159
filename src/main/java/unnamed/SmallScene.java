package unnamed;

/** The member grid of a call of two: the conversation's layout. */
public class SmallScene extends ConversationGridProvider {
}
