package unnamed;

/** Which features this build has. */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    /** A test build: the setting "wework.build.test". */
    public static boolean isTestBuild() {
        return Boolean.getBoolean("wework.build.test");
    }

    /** Whether file transfers log their timings: the setting "wework.log.performance". */
    public static boolean enablePerformanceLog = Boolean.getBoolean("wework.log.performance");

    /** Whether uploads go through WWFile rather than FTN: on unless "wework.upload.wwfile" is false. */
    public static boolean useWwFileUpload = Boolean.parseBoolean(System.getProperty("wework.upload.wwfile", "true"));

    /** Forwarded disk documents carry their sharing permission: on unless "wework.doc.permission" is false. */
    public static boolean docPermissionEnabled = Boolean.parseBoolean(System.getProperty("wework.doc.permission", "true"));

    /** Disk files are forwarded as disk cards rather than plain files: on unless "wework.disk.forwardCard" is false. */
    public static boolean forwardSwitch = Boolean.parseBoolean(System.getProperty("wework.disk.forwardCard", "true"));

    /** The floating window of an open document is kept across pages. */
    public static volatile boolean weDocFloatEnabled;

    /** A public release build: the setting "wework.build.type" is "public". */
    public static boolean isPublicBuild() {
        return "public".equals(System.getProperty("wework.build.type", ""));
    }

    /** A preview (grey release) build: the setting "wework.build.type" is "preview". */
    public static boolean isPreviewBuild() {
        return "preview".equals(System.getProperty("wework.build.type", ""));
    }

    /** Whether the colleague forum (BBS) is on: the setting "wework.colleagueBbs". */
    public static boolean colleagueBbsEnabled = Boolean.getBoolean("wework.colleagueBbs");

    /** Whether the built-in app 10031 is offered: the setting "wework.app10031". */
    public static boolean app10031Enabled = Boolean.getBoolean("wework.app10031");

    /** Whether the colleague posts app (10034) is offered: the setting "wework.colleaguePost". */
    public static boolean colleaguePostEnabled = Boolean.getBoolean("wework.colleaguePost");

    /** Whether debug toasts show: the setting "wework.debugToast". */
    public static boolean debugToastEnabled = Boolean.getBoolean("wework.debugToast");

    /** Departments can be picked as a whole in the pickers ("wework.deptSelect", on unless set off). */
    public static boolean deptSelectEnabled = !"false".equals(System.getProperty("wework.deptSelect", "true"));

    /** The first-favourite tip names the Favorites entry of the Me page. */
    public static boolean useAltFavoriteTip = Boolean.getBoolean("wework.favorite.altTip");
    /** Whether external (mail-protocol) mail is on for this build: the setting "wework.mail.external" (on unless "false"). */
    public static boolean isExternalMailEnabled() {
        return Boolean.parseBoolean(System.getProperty("wework.mail.external", "true"));
    }

    /** The app's version name; with full, the version code is added ("name.code"). */
    public static String getVersion(boolean full) {
        String name = com.tencent.wework.common.utils.WwUtil.sPkgVersionName == null ? "" : com.tencent.wework.common.utils.WwUtil.sPkgVersionName;
        return full ? name + "." + com.tencent.wework.common.utils.WwUtil.sPkgVersionCode : name;
    }

    /** The channel the app was installed from. */
    public static String getChannel() {
        return com.tencent.wework.common.utils.WwUtil.sChannel;
    }

    /** The User-Agent of the mail module's requests. */
    public static String getUserAgent() {
        return UserAgentUtil.getUserAgent();
    }

    /** Puts the text on the clipboard (plain text). */
    public static void copyToClipboard(String text) {
        android.content.ClipboardManager cm = (android.content.ClipboardManager) com.tencent.wework.common.utils.WwUtil.appContext
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(android.content.ClipData.newPlainText("", text));
        }
    }

    /** The mail tab reports its use to the mail server (setting "wework.mail.report", on unless set false). */
    public static boolean isReportEnabled() {
        return Boolean.parseBoolean(System.getProperty("wework.mail.report", "true"));
    }

    /** Test switch 23 as the customer lists name it (EnvFlags'): small pages. */
    public static boolean toggle23 = EnvFlags.toggle23;

    /** The mail OSS logs are kept and uploaded (setting "wework.mail.oss", on unless set false). */
    public static boolean isOssEnabled() {
        return Boolean.parseBoolean(System.getProperty("wework.mail.oss", "true"));
    }

    /** The protocol logs go to the wecube server (setting "wework.mail.wecube", on unless set false). */
    public static boolean isWecubeReportEnabled() {
        return Boolean.parseBoolean(System.getProperty("wework.mail.wecube", "true"));
    }

    /** Whether the mail plug-in's vid whitelist counts: the setting "wework.mail.whitelist". */
    public static boolean isWhiteListEnabled() {
        return Boolean.getBoolean("wework.mail.whitelist");
    }

    /** Whether a mail sign-in may take a password typed by the member: the setting "wework.mail.passwordLogin" (on unless "false"). */
    public static boolean isPasswordLoginEnabled() {
        return !"false".equals(System.getProperty("wework.mail.passwordLogin", "true"));
    }

    /** Whether the mail pages lay their body out under the top bar: the setting "wework.mail.contentView" (on unless "false"). */
    public static boolean isEnabled() {
        return !"false".equals(System.getProperty("wework.mail.contentView", "true"));
    }

    /** A QR code found in a mail's image is handled at once, without asking the server what it is first (setting "wework.qr.direct"). */
    public static boolean isQrDirectHandleEnabled() {
        return Boolean.getBoolean("wework.qr.direct");
    }

    /** Debug: downloaded attachments are opened as kept, without decrypting (setting "mail.decryptDisabled"). */
    public static boolean isDecryptDisabled() {
        return stubs.engine.EngineStore.get().getBool("mail.decryptDisabled", false);
    }

    /** A release build (not a debug one). */
    public static final boolean isRelease = !com.tencent.wework.common.build.BuildConfig.DEBUG;

    /** The disk's file menu offers its debug entry: the setting "wework.disk.debugMenu". */
    public static boolean debugMenuEnabled = Boolean.getBoolean("wework.disk.debugMenu");

    /** The mail features are on (property "wework.mail", on unless set false). */
    public static boolean mailEnabled = Boolean.parseBoolean(System.getProperty("wework.mail", "true"));

    /** The mail list offers to report a mail as spam (property "wework.mail.spamReport", on unless set false). */
    public static boolean isSpamReportEnabled() {
        return Boolean.parseBoolean(System.getProperty("wework.mail.spamReport", "true"));
    }

    /** A step to run later, handed on by the mail parts. */
    public interface Callback {
        void call();
    }

    /** The audience room shows its action button (share mode). Setting "wework.live.actionButton". */
    public static boolean actionButtonEnabled = Boolean.getBoolean("wework.live.actionButton");

    /** The call core hears the event center's topics (sign-in, network, shared documents, floating window). */
    public static boolean tpfEnabled = Boolean.parseBoolean(System.getProperty("wework.tpf", "true"));
}
