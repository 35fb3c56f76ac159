package unnamed;

import stubs.engine.EngineStore;

/** Whether groups can be saved to the address book (setting "group.saveToContacts", on unless switched off). */
public final class GroupSettingFeatureGate {
    private GroupSettingFeatureGate() {
    }

    public static boolean isEnabled() {
        return EngineStore.get().getBool("group.saveToContacts", true);
    }
}
