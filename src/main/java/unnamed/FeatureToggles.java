package unnamed;

/** Feature toggles of corp editions, read by the code they switch. */
public final class FeatureToggles {
    /** Dialled numbers shorter than 6 digits get the switchboard prefix (setting "wework.dialPrefix"). */
    public static boolean toggle163 = Boolean.getBoolean("wework.dialPrefix");

    private FeatureToggles() {
    }

    /** Disk files sent to a conversation go as encrypted file messages (setting "wework.fileMsgEncrypt"). */
    public static boolean fileMsgEncryptToggle = Boolean.getBoolean("wework.fileMsgEncrypt");

    /** The restricted edition (setting "wework.restrictedMode"): no drawer menu. */
    public static boolean isRestrictedMode = Boolean.getBoolean("wework.restrictedMode");

    /** Authorization links get their localized wording (setting "wework.authorizationLink"). */
    public static boolean isEnabled() {
        return Boolean.getBoolean("wework.authorizationLink");
    }

    /** Debug: the mini-program context waits until the XWeb core is ready (setting "js_debug_delay_wxa"). */
    public static ConfigFlag<Boolean> jsDebugDelayWxa = new ConfigFlag<>("js_debug_delay_wxa", Boolean.FALSE, true);

    /** Comments on cloud-disk pictures (setting "switch.cloudDiskComment"). */
    public static boolean cloudDiskCommentEnabled = stubs.engine.EngineStore.get().getBool("switch.cloudDiskComment", false);

    /** Shared documents' real addresses are fetched ahead of their opening (setting "switch.docPrefetch"). */
    public static boolean toggle79 = stubs.engine.EngineStore.get().getBool("switch.docPrefetch", false);

    /** Whether a SaaS contact's card code is looked up as one (setting "switch.saasQrCode"). */
    public static boolean toggle167 = stubs.engine.EngineStore.get().getBool("switch.saasQrCode", true);

    /** The corp's customer tags open their list from the customer contact page. */
    public static boolean toggle71 = stubs.engine.EngineStore.get().getBool("switch.customerCorpTagList", true);
    /** The customer migration tool shows whatever the corp's options say. */
    public static boolean toggle23 = stubs.engine.EngineStore.get().getBool("switch.customerMigration", false);
    /** The debug build's extras (the records' debug menu): on with the system property wework.debug. */
    public static boolean DEBUG = Boolean.getBoolean("wework.debug");
}
