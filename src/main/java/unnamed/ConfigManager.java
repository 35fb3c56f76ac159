package unnamed;

/** The user's notice settings as the reports read them; they are the settings module's (ConfigManager2's). */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** New messages are notified. */
    public boolean getRcvNewNotice() {
        return ConfigManager2.getInstance().getRcvNewNotice();
    }

    /** Notifications show the message's text. */
    public boolean getShowMsgDetail() {
        return ConfigManager2.getInstance().getShowMsgDetail();
    }

    /** When the phone is notified while the desktop app is on (-1, 300, 600, 900 s, -2). */
    public int getMobileNotice() {
        return ConfigManager2.getInstance().getMobileNotice();
    }

    /** A config option of the server's (the settings module's). */
    public String getConfigOption(String key) {
        return ConfigManager2.get().getConfigOption(key);
    }

    public static ConfigManager get() {
        return INSTANCE;
    }

    /** The name the signed-in user shows to external contacts (personal mode): the display name. */
    public CharSequence SettingExternalInfoActivity_getLoginUserDisplayName(android.content.Context context, boolean preferRealName) {
        return AccountManager3.get().getLoginUser().getDisplayName(preferRealName);
    }

    /** A yes/no config option of the server's (the settings module's). */
    public boolean getConfigOptionBooleanValue(String key) {
        return ConfigManager2.getInstance().getConfigOptionBooleanValue(key);
    }

    /** A config option of the server's as a number; 0 when unset or not a number. */
    public int getConfigOptionIntValue(String key) {
        try {
            return Integer.parseInt(getConfigOption(key).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The server's system config (its options …); an empty one while the profile holds none. */
    public com.tencent.wework.foundation.model.pb.WwAllconfig.systemconfig getSystemconfig_Proxy() {
        com.tencent.wework.foundation.model.pb.WwAllconfig.systemconfig config = SettingEngine.getSystemConfig();
        return config == null ? new com.tencent.wework.foundation.model.pb.WwAllconfig.systemconfig() : config;
    }
}
