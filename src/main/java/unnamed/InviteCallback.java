package unnamed;

/** Told the outcome of checking an invite. */
public interface InviteCallback {
    default void onInviteChecked(boolean valid, String groupId) {
    }

    /** The outcome of sending an invitation (0: sent) with what the sender answered. */
    default void onResult(int errorCode, Object data) {
    }
}
