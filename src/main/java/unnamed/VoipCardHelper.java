package unnamed;

import stubs.engine.EngineStore;

/** Whether a call card is on its way into a conversation (setting "voip.card.sending", kept by the call module). */
public class VoipCardHelper {
    public static boolean isSendingStatus() {
        return EngineStore.get().getBool("voip.card.sending", false);
    }
}
