package unnamed;

import stubs.engine.EngineStore;

/** Tells the account's observers (IAccount's state observers) that an account message was published. */
public final class AccountNotifier {
    private AccountNotifier() {
    }

    public static void notifyChanged() {
        EngineStore.get().notifyChanged("account", AccountHelper.accountState);
    }
}
