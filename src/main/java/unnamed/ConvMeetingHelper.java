package unnamed;

import stubs.engine.EngineStore;

/** Which conversations hold their calls as Tencent meetings (setting "conv.tencentMeeting.&lt;local id&gt;"). */
public class ConvMeetingHelper {
    private static final ConvMeetingHelper INSTANCE = new ConvMeetingHelper();

    public static ConvMeetingHelper getInstance() {
        return INSTANCE;
    }

    public boolean isConvTencentMeeting(long conversationId) {
        return EngineStore.get().getBool("conv.tencentMeeting." + conversationId, false);
    }
}
