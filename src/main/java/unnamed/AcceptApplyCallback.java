package unnamed;

/** Told when the user accepts a friend application shown on a contact screen. */
public interface AcceptApplyCallback {
    void onAcceptApply();

    /** The accept bar closed without accepting; a result kept meanwhile is handled now. */
    void onFriendsAddCancel();

    /** The account's own profile changed. */
    default void onSelfInfoChanged() {
    }
}
