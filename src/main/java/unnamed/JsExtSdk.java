package unnamed;

import stubs.engine.EngineStore;

/**
 * The web pages' extension SDK: the JS config that pages get injected, set once the app has it from the server
 * (kept by the engine as setting "web.jsExtSdk.config").
 */
public final class JsExtSdk {
    static final String KEY_CONFIG = "web.jsExtSdk.config";

    private JsExtSdk() {
    }

    public static void init(String config) {
        EngineStore.get().putSetting(KEY_CONFIG, config == null ? "" : config);
    }
}
