package unnamed;

/** What the floating call window shows of the call's state: the text for its time. */
public abstract class CallStateHelper {

    /** The elapsed call time as the window shows it: m:ss, or h:mm:ss from one hour on. */
    public String formatElapsed(long elapsedMs) {
        long seconds = Math.max(0L, elapsedMs / 1000L);
        long hours = seconds / 3600L;
        if (hours > 0) {
            return String.format(java.util.Locale.ROOT, "%d:%02d:%02d", hours, (seconds / 60L) % 60L, seconds % 60L);
        }
        return String.format(java.util.Locale.ROOT, "%d:%02d", seconds / 60L, seconds % 60L);
    }

    /** The window's text for a call elapsed elapsedMs. */
    public abstract String getStateText(long elapsedMs);
}
