package unnamed;

/** The live rooms' switches. */
public final class LiveFeatureFlags {
    private LiveFeatureFlags() {
    }

    /** Test switch 23: a shared live's card is the mini program's card. */
    public static boolean toggle23 = EnvFlags.toggle23;
}
