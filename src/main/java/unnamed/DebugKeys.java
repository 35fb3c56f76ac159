package unnamed;

/** Switches a tester sets on the phone (engine settings "debug.<name>"); null while unset. */
public final class DebugKeys {
    /** Meetings carry their data over the meeting SDK: 1 yes, 0 no, -1 as the corp says. */
    public static final Key keyIsTencentMeetingOpen = new Key("isTencentMeetingOpen");

    private DebugKeys() {
    }

    /** One switch and its number. */
    public static final class Key {
        private final String name;

        Key(String name) {
            this.name = name;
        }

        public Integer getValue() {
            String v = stubs.engine.EngineStore.get().getSetting("debug." + name, null);
            try {
                return v == null ? null : Integer.valueOf(v.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }
}
