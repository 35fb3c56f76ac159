package unnamed;

/** Hears a conversation's member list (ConversationMemberListAdapter keeps it for its screen). */
public interface MemberListListener {
}
