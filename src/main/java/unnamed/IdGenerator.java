package unnamed;

/** The id a tracked task goes by, made from its key (the same key gives the same id). */
public final class IdGenerator {
    private IdGenerator() {
    }

    public static String generate(String key) {
        return "task_" + Integer.toHexString(key.hashCode());
    }
}
