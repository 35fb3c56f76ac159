package unnamed;

import stubs.engine.EngineStore;

/**
 * The mail module's usage events. Each event is handed to the statistics server (the engine store's table
 * "mail_stat" stands for it): its name, an optional value (an address, a parameter) and the reporting group.
 */
public final class MailStatReporter {

    /** One reported event. */
    public static final class Event {
        public final String group;
        public final String name;
        public final String value;

        Event(String group, String name, String value) {
            this.group = group;
            this.name = name;
            this.value = value;
        }
    }

    private MailStatReporter() {
    }

    public static void report(String event) {
        put("report", event, null);
    }

    public static void reportEvent(String event) {
        put("event", event, null);
    }

    public static void reportEvent(String event, String value) {
        put("event", event, value);
    }

    public static void logEvent(String event) {
        put("log", event, null);
    }

    public static void logEventWithMail(String event, String mail) {
        put("log", event, mail);
    }

    public static void logEvent(String event, String mail) {
        logEventWithMail(event, mail);
    }

    public static void reportWithParam(String event, String param) {
        put("report", event, param);
    }

    /** An event of an OSS group (the group's class names it). */
    public static void reportOss(Class<?> group, String event) {
        put(group.getSimpleName(), event, null);
    }

    public static void logSettingEvent(Class<?> group, String event, String value) {
        put(group.getSimpleName(), event, value);
    }

    private static void put(String group, String event, String value) {
        EngineStore store = EngineStore.get();
        store.put("mail_stat", store.nextId(), new Event(group, event, value));
    }

    public static void report(String event, String value) {
        put("report", event, value);
    }

    /** An event of an OSS group with a number (a position …). */
    public static void reportOss(Class<?> group, String event, int value) {
        put(group.getSimpleName(), event, String.valueOf(value));
    }
}
