package unnamed;

/** Casts that answer null instead of throwing. */
public class TypeUtil {
    public static <T> T castOrNull(Object value, Class<T> type) {
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
