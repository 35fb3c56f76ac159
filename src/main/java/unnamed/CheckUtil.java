package unnamed;

/** Argument checks of the media loaders. */
public final class CheckUtil {

    private CheckUtil() {
    }

    /** The reference itself; a null one is a caller's error. */
    public static <T> T notNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
