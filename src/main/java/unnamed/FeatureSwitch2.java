package unnamed;

/**
 * Switches of features under test; each keeps its value for the process.
 */
public final class FeatureSwitch2 {
    /** One switch. */
    public static final class Switch {
        private volatile boolean value;

        public Switch(boolean value) {
            this.value = value;
        }

        public Boolean getValue() {
            return value;
        }

        public Boolean get() {
            return value;
        }

        public Boolean isEnabled() {
            return value;
        }

        public void setValue(boolean value) {
            this.value = value;
        }

        public void set(boolean value) {
            this.value = value;
        }
    }

    /** Reports reads of sensitive device data to the monitor. */
    public static final Switch sensitiveInfoMonitor = new Switch(false);
    public static final Switch debugMode = new Switch(false);
    public static final Switch devMode = new Switch(false);

    private FeatureSwitch2() {
    }

    /** Debug: a cloud upgrade is downloaded at once, not at a random moment. */
    public static final Switch CLOSE_RANDOM_TIME_DOWNLOAD = new Switch(false);

    /** Sync in the background worker as well as on the triggers. */
    public static final Switch syncSwitch = new Switch(false);

    /** Opens contact details through the view-model screen instead of ContactDetailActivity. */
    public static final Switch CONTACT_DETAIL_VIEW_MODEL = new Switch(false);

    /** Shows (or clears) the red points under the keys ("redpoint.<key>" in the engine's settings). */
    public static void setRedPoints(boolean show, String... keys) {
        for (String key : keys) {
            stubs.engine.EngineStore.get().putSetting("redpoint." + key, String.valueOf(show));
        }
    }
    /** Performance data files are collected with the logs. */
    public static final Switch PERFORMANCE_DATA = new Switch(false);

    /** Debug entries in the conversation list's long-press menu. */
    public static final Switch debugSwitch = new Switch(false);

    /** The conversation list's newer screen (ConversationListFragmentV2) replaces the first one. */
    public static final Switch NEW_CONVERSATION_LIST = new Switch(false);
    /** Pages of an offline app may open further windows of it (multiWindows_* APIs). */
    public static final Switch multiWindowsSwitch = new Switch(true);

    /** The page debug console (vConsole) is shown in web pages; its menu item turns it off. */
    public static final Switch vConsoleEnabled = new Switch(false);

    /** Web pages are checked for staying blank after loading (the rate comes from the server). */
    public static final Switch WEB_DETECT_BLANK = new Switch(true);

    /** The viewer's "reload image" menu item. */
    public static final Switch reloadImageSwitch = new Switch(stubs.engine.EngineStore.get().getBool("switch.reloadImage", false));

    /** Hides the meeting entrance of the message list (setting "switch.hideMeetingEntrance"). */
    public static final Switch hideEntranceSwitch = new Switch(stubs.engine.EngineStore.get().getBool("switch.hideMeetingEntrance", false));
}
