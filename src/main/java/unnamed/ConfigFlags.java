package unnamed;

/** The local engine's start switches (the same defaults as Application.Config of the SaaS engine). */
public final class ConfigFlags {
    public static boolean encryptLocalSwitch = true;
    public static boolean forceThirdEncryptFailed = false;
    public static boolean debugNetwork = false;
    public static boolean cdnMode = false;
    public static boolean imageCdnMode = false;
    public static boolean videoFullCdnMode = true;
    public static boolean wwftnMode = true;
    public static boolean defaultMailConfigClose = false;
    public static boolean virtualCorpEnable = false;
    /** A call that another call interrupts is refused without telling the user. */
    public static boolean SKIP_DIALOG = false;

    private ConfigFlags() {
    }

    /** The call's member grid ends without its footer row. */
    public static boolean footerDisabled = false;

    /** Logs each step of a document shared into a call. */
    public static boolean shareDocLog = false;
    /** The call screens of the meeting edition (its layouts and streams); off: the call screens' own. */
    public static boolean MEETING_UI_ENABLED = false;
    /** The call tiles take their flat (small) layouts. */
    public static boolean useSmallLayouts = false;
    /** A video's crop follows the shape of the view it is drawn in. */
    public static boolean adaptiveAspect = false;

    /** The app runs on a meeting room's box (no main screen to come back to). */
    public static boolean isAndroidBox = false;
}
