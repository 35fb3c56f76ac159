package unnamed;

/** Whether the current corp lets its members add external contacts from the conversation list's menu. */
public final class FriendAddPolicy {
    private FriendAddPolicy() {
    }

    public static boolean isAllowed() {
        return CorpManager.getInstance().isCorpAllowOutFriend();
    }
}
