/*
 * Stand-in for the hot-patch SDK's load status (Tinker), which this build does not carry: no patch is
 * ever loaded, so the status says so.
 */
package unnamed;

public final class TinkerStatus {
    private static final TinkerStatus INSTANCE = new TinkerStatus();
    public static final TinkerStatus instance = INSTANCE;

    public static TinkerStatus get() {
        return INSTANCE;
    }

    public boolean isTinkerLoadSuccess() {
        return false;
    }

    public String getCurrTinkerVersion() {
        return "";
    }

    public boolean isTinkerLoadFailed() {
        return false;
    }
}
