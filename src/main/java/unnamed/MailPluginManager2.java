package unnamed;

import stubs.engine.EngineStore;

/**
 * The mail plugin: the protocol (IMAP/POP) mail accounts that a member added to the app, kept by the engine per
 * account and corp (setting "mail.protocolAccount.&lt;vid&gt;.&lt;corpId&gt;" holds the address).
 */
public final class MailPluginManager2 {
    private static final MailPluginManager2 INSTANCE = new MailPluginManager2();

    private MailPluginManager2() {
    }

    public static MailPluginManager2 get() {
        return INSTANCE;
    }

    public boolean isLocalMailProtocolAccountExist(long vid, long corpId) {
        return !EngineStore.get().getSetting("mail.protocolAccount." + vid + "." + corpId, "").isEmpty();
    }
}
