package unnamed;

/** How message rows are laid out (setting "msg.layout.width_limit": a row's content is kept within the row's width; on unless set "false"). */
public final class MessageLayoutConfig {
    private MessageLayoutConfig() {
    }

    public static boolean isWidthLimitEnabled() {
        return stubs.engine.EngineStore.get().getBool("msg.layout.width_limit", true);
    }
}
