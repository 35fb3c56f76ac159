package unnamed;

/**
 * Debug log of the items a list filter drops: the tag, what was decided, why, and the item.
 */
public final class FilterLogger {
    private FilterLogger() {
    }

    public static void d(String tag, String decision, String reason, Object item) {
        WwLog.logDebug(tag, decision, reason, item);
    }
}
