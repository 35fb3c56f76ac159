package unnamed;

/** Which mail server environment requests go to: the test one when the setting "mail.server.test" is true. */
public final class MailServerEnv {
    private MailServerEnv() {
    }

    public static boolean isTestEnv() {
        return Boolean.parseBoolean(stubs.engine.EngineStore.get().getSetting("mail.server.test", "false"));
    }
}
