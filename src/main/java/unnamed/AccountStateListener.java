package unnamed;

/** Told of the account's state messages (3: signed out). */
public interface AccountStateListener {
    void onAccountStateChanged(int state);}
