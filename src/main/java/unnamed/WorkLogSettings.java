package unnamed;

import stubs.engine.EngineStore;

/** The work journal's own settings of the account (kept by the engine). */
public final class WorkLogSettings {
    private static final WorkLogSettings INSTANCE = new WorkLogSettings();
    private static final String KEY_SHOW_BANNER = "worklog.show_banner";

    public static WorkLogSettings getInstance() {
        return INSTANCE;
    }

    /** Whether the editor may show the journal's demo banner (off unless turned on). */
    public boolean isShowWorkLogBanner() {
        return "1".equals(EngineStore.get().getSetting(KEY_SHOW_BANNER, "0"));
    }

    public void setShowWorkLogBanner(boolean show) {
        EngineStore.get().putSetting(KEY_SHOW_BANNER, show ? "1" : "0");
    }
}
