package unnamed;

/** Time units of the media loaders. */
public final class TimeUtil {

    /** The unset-time marker the loaders pass for "no time". */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private TimeUtil() {
    }

    /** Milliseconds to microseconds; the unset marker stays unset. */
    public static long convertTime(long timeMs) {
        return timeMs == TIME_UNSET ? TIME_UNSET : timeMs * 1000;
    }
}
