package unnamed;

/** Build switches as the group settings read them (the build's own switches, DebugToggles). */
public final class ToggleConfig {
    private ToggleConfig() {
    }

    public static boolean isNotSpecialVersion() {
        return DebugToggles.isNotSpecialVersion();
    }
}
