package unnamed;

import stubs.engine.EngineStore;

/** The server's gray switch for the new meeting mode (store setting "meeting.newMode.open"). */
public final class MeetingGrayConfig {
    private MeetingGrayConfig() {
    }

    public static boolean isNewMeetingModeOpen() {
        return EngineStore.get().getBool("meeting.newMode.open", false);
    }
}
