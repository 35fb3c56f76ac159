package unnamed;

/** Events of a multi-person talk that the app listens to. */
public interface MultiTalkListener {
    default void onMemberChanged(String groupId) {
    }

    default void onTalkEnded(String groupId, int reason) {
    }

    default void onError(int code) {
    }
}
