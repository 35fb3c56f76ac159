package unnamed;

import stubs.engine.EngineStore;

/** The user's switch for all new-mail notifications (setting "mail.notify.all"; on until turned off). */
public final class AllNotificationSwitch {
    private AllNotificationSwitch() {
    }

    public static boolean isOn() {
        return Boolean.parseBoolean(EngineStore.get().getSetting("mail.notify.all", "true"));
    }
}
