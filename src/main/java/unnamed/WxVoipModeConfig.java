package unnamed;

/** Whether calls with WeChat users go through the WeChat call mode (the corp setting "wxvoip_mode_open"). */
public final class WxVoipModeConfig {
    private static final WxVoipModeConfig INSTANCE = new WxVoipModeConfig();

    public static WxVoipModeConfig getInstance() {
        return INSTANCE;
    }

    public boolean isOpenWxVoipMode() {
        return stubs.engine.EngineStore.get().getBool("wxvoip_mode_open", false);
    }
}
