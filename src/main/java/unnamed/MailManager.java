package unnamed;

import stubs.engine.EngineStore;

/** The account's own mailbox as the app shows it: its unread count (kept by the engine as setting "mail.unread"). */
public final class MailManager {
    static final String KEY_UNREAD = "mail.unread";

    private MailManager() {
    }

    public static void clearUnreadCount() {
        EngineStore.get().putSetting(KEY_UNREAD, "0");
    }
}
