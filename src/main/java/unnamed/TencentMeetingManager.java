package unnamed;

import stubs.engine.EngineStore;

/** The meeting app of the corp: whether the corp has it (the corp setting "corp.tencentMeeting"). */
public class TencentMeetingManager {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public boolean isSupportTencentMeeting() {
            return EngineStore.get().getBool("corp.tencentMeeting", false);
        }
    }
}
