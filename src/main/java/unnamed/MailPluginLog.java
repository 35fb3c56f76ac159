package unnamed;

/** A line of the mail plug-in's log: its level and text. */
public final class MailPluginLog {

    private MailPluginLog() {
    }

    public static String build(String text, int level) {
        return level + " " + text + "\n";
    }
}
