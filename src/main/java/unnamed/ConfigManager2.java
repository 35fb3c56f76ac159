package unnamed;

import com.tencent.wecomponent.MK;
import com.tencent.wework.setting.api.ISetting;

/**
 * The setting module's API (settings, config options, rest mode …), as callers reach it.
 */
public final class ConfigManager2 {
    private ConfigManager2() {
    }

    public static ISetting get() {
        return MK.service(ISetting.class);
    }

    public static ISetting getInstance() {
        return get();
    }

    public static ISetting instance() {
        return get();
    }

    public static ISetting service() {
        return get();
    }

    public static ISetting getService() {
        return get();
    }

    public static ISetting getConfig() {
        return get();
    }
}
