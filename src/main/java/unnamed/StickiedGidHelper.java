package unnamed;

import stubs.engine.EngineStore;

/** Whether the group-notice conversation is stuck on top of the list ("conversation.stickiedGid"). */
public class StickiedGidHelper {
    private static final String KEY = "conversation.stickiedGid";

    public static boolean isStickied() {
        return EngineStore.get().getBool(KEY, false);
    }

    public static void setStickied(boolean stickied) {
        EngineStore.get().putSetting(KEY, String.valueOf(stickied));
    }
}
