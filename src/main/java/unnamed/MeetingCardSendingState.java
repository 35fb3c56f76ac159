package unnamed;

import stubs.engine.EngineStore;

/** Whether a meeting card is on its way into a conversation (setting "meeting.card.sending", kept by the meeting module). */
public class MeetingCardSendingState {
    public static boolean isSending() {
        return EngineStore.get().getBool("meeting.card.sending", false);
    }
}
