package unnamed;

/** Told when the signed-in account's state changes (the account message's type: logged out, kicked out …). */
public interface AccountStateListener {
    void onAccountStateChanged(int code);
}
