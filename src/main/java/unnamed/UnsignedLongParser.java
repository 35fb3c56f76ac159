package unnamed;

/** Reads ids the server sends as unsigned 64-bit decimals (values past Long.MAX_VALUE come back negative). */
public final class UnsignedLongParser {

    private UnsignedLongParser() {
    }

    public static long parse(String text) {
        return Long.parseUnsignedLong(text.trim());
    }
}
