package unnamed;

/** The mail sync toggle: on, only Google-protocol accounts sync (setting "mail.sync.restricted"). */
public final class FeatureToggle {
    private FeatureToggle() {
    }

    public static boolean isEnabled() {
        return Boolean.parseBoolean(stubs.engine.EngineStore.get().getSetting("mail.sync.restricted", "false"));
    }
}
