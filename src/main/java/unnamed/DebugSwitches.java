package unnamed;

/** Test switch 23 as the customer engine names it (EnvFlags'). */
public final class DebugSwitches {
    private DebugSwitches() {
    }

    public static boolean toggle23 = EnvFlags.toggle23;
}
