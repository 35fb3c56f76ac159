package unnamed;

/** Told the outcome of checking an invite. */
public interface InviteCallback {
    default void onInviteChecked(boolean valid, String groupId) {
    }
}
