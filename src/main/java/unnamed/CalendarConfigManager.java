package unnamed;

import stubs.engine.EngineStore;

/** The calendar's settings from the server (engine settings "calendar.<name>"). */
public final class CalendarConfigManager {
    private static final CalendarConfigManager INSTANCE = new CalendarConfigManager();

    private CalendarConfigManager() {
    }

    public static CalendarConfigManager get() {
        return INSTANCE;
    }

    /** Whether today's calendar is pinned at the top of the conversation list. */
    public boolean CalendarConfig_topInChat() {
        return "1".equals(EngineStore.get().getSetting("calendar.topInChat", "0"));
    }
}
