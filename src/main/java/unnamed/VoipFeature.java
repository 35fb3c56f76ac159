package unnamed;

/** Whether this build can place and take calls. */
public final class VoipFeature {
    public static boolean hasVoipAbility = true;

    private VoipFeature() {
    }
}
