package unnamed;

import com.tencent.wework.setting.api.ISetting;

/** The system config (meeting, calendar, customer service switches …): the setting module's API. */
public final class SystemConfigManager {
    private SystemConfigManager() {
    }

    public static ISetting get() {
        return ConfigManager2.get();
    }
}
