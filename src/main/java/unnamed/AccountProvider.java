package unnamed;

/**
 * The signed-in account's side of logging: whether its log is on, and where lines go.
 */
public interface AccountProvider {
    default boolean isLogEnabled() {
        return false;
    }

    default void log(int priority, String tag, Object... args) {
        WwLog.log(priority, tag, args);
    }

    /** The signed-in account: its corp and member ids. */
    static Account current() {
        return new Account(CorpManager.getInstance().getCurrentCorpId(), AccountManager3.getInstance().getCurrentVid());
    }

    final class Account {
        public final long corpId;
        public final long vid;

        Account(long corpId, long vid) {
            this.corpId = corpId;
            this.vid = vid;
        }
    }
}
