package unnamed;

/** The app's name and version as the mail reports name the client. */
public final class CorpFeatures {
    private static final CorpFeatures INSTANCE = new CorpFeatures();

    public static CorpFeatures getInstance() {
        return INSTANCE;
    }

    /** The app's own label, as the package manager gives it. */
    public String getAppName() {
        return com.tencent.wework.common.utils.WwUtil.getAppName(com.tencent.wework.common.utils.WwUtil.appContext.getPackageName());
    }

    public String getVersionName() {
        return FeatureFlags.getVersion(false);
    }

    public String getBuildNumber() {
        return FeatureFlags.getVersion(true);
    }

    /** Whether the sign-in leaves the keyboard down for an account whose sync is paused: the setting "wework.mail.pausedNoKeyboard". */
    public static boolean isEnabled() {
        return Boolean.getBoolean("wework.mail.pausedNoKeyboard");
    }

    /** Whether mails may be shared to WeChat: the corp's security setting allows it and WeChat can take a share. */
    public static boolean isWeChatShareEnabled() {
        return CorpManager.getInstance().isSecureAllowShareToWx() && com.tencent.wework.wxapi.WXSDKEngine.getInstance().isWechatShareAvailable();
    }
}
