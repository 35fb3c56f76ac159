package unnamed;

/** The app's settings by owner: the signed-in user's own settings (MeetingSettings' user file). */
public final class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();

    private ConfigCenter() {
    }

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public UserConfig getUserConfig() {
        return new UserConfig(MeetingSettings.getInstance().getPrefs());
    }

    /** The user's settings file. */
    public static final class UserConfig {
        private final MeetingSettings.Preferences prefs;

        UserConfig(MeetingSettings.Preferences prefs) {
            this.prefs = prefs;
        }

        public void putValue(String key, int value) {
            prefs.putInt(key, value);
        }

        public int getValue(String key, int def) {
            return prefs.getInt(key, def);
        }
    }
}
