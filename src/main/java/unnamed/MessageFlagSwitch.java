package unnamed;

import stubs.engine.EngineStore;

/** When on, outgoing messages carry the receipt flag bits (setting "switch.messageFlag"); null until the setting is known. */
public class MessageFlagSwitch {
    public static Boolean enabled = EngineStore.get().getSetting("switch.messageFlag", null) == null ? null
            : EngineStore.get().getBool("switch.messageFlag", false);
}
