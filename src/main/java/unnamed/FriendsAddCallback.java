package unnamed;

/** The accept bar's callback under the contact card cells' names. */
public interface FriendsAddCallback extends AcceptApplyCallback {
    /** The application is accepted: the operation starts. */
    void onPrepareOperate();

    /** The account's own profile is asked for again. */
    void onRequestLoginUserInfo();

    @Override
    default void onAcceptApply() {
        onPrepareOperate();
    }

    @Override
    default void onSelfInfoChanged() {
        onRequestLoginUserInfo();
    }
}
