package unnamed;

import com.tencent.wework.setting.api.ISetting;

/** The cloud disk (Flutter) module's entry: whether it is on, and its texts. */
public final class FlutterIntentFactory {
    private static final FlutterIntentFactory INSTANCE = new FlutterIntentFactory();

    public static FlutterIntentFactory get() {
        return INSTANCE;
    }

    /** The corp has the cloud disk app on (config option "enable_cloud_disk"). */
    public boolean isCloudDiskAppEnabled() {
        ISetting setting = ConfigManager2.get();
        return setting != null && setting.getConfigOptionBooleanValue("enable_cloud_disk");
    }

    /**
     * The text with "%admin%" replaced by what the corp calls its administrator (config option
     * "admin_display_name"); by the plain word when it names none.
     */
    public String ReplaceNameWithAdministrator(String text) {
        if (text == null) {
            return "";
        }
        ISetting setting = ConfigManager2.get();
        String name = setting == null ? null : setting.getConfigOption("admin_display_name");
        return text.replace("%admin%", name == null || name.isEmpty() ? "administrator" : name);
    }
}
