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
}
