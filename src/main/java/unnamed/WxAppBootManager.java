package unnamed;

import stubs.engine.EngineStore;

/** Hands app-wide settings to the engine at boot and when they change. */
public class WxAppBootManager {
    private static final WxAppBootManager INSTANCE = new WxAppBootManager();

    public static WxAppBootManager get() {
        return INSTANCE;
    }

    public void WxAppBoot_setAppLanguage(String language) {
        EngineStore.get().putSetting("app.language", language == null ? "" : language);
    }
}
