package unnamed;

import stubs.engine.EngineStore;

/** Which one-time mail tips are due to show (kept in the settings store). */
public final class TipStateManager {
    private static final TipStateManager INSTANCE = new TipStateManager();

    public static TipStateManager getInstance() {
        return INSTANCE;
    }

    /** The tip about grouping mails by subject. */
    public void setShowAggregateTips(boolean show) {
        EngineStore.get().putSetting("mailtip.aggregate", String.valueOf(show));
    }

    public boolean isShowAggregateTips() {
        return Boolean.parseBoolean(EngineStore.get().getSetting("mailtip.aggregate", "false"));
    }

    /** The tip that Gmail needs a proxy. */
    public void setShowGmailTips(boolean show) {
        EngineStore.get().putSetting("mailtip.gmail", String.valueOf(show));
    }

    public boolean isShowGmailTips() {
        return Boolean.parseBoolean(EngineStore.get().getSetting("mailtip.gmail", "false"));
    }
}
