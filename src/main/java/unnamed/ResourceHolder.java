package unnamed;

/** The shared data the mail pages bind their parts to: the hint the top hint bar shows. */
public final class ResourceHolder {

    public static final ResourceHolder instance = new ResourceHolder();

    /** The top hint bar's text (setting "mail.topHint"; empty: none). */
    public String getTopHintData() {
        return stubs.engine.EngineStore.get().getSetting("mail.topHint", "");
    }
}
