package unnamed;

import stubs.engine.EngineStore;

/** Whether the corp has message encryption on (setting "msg.encrypt.enabled"). */
public class EncryptHelper {
    public static boolean isEnabled() {
        return EngineStore.get().getBool("msg.encrypt.enabled", false);
    }
}
