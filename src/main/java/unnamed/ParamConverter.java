package unnamed;

/** Hands a parameter passed untyped across modules on as the type the screen takes (null when it is not one). */
public final class ParamConverter {
    private ParamConverter() {
    }

    public static <T> T convert(Object param, Class<T> type) {
        return type.isInstance(param) ? type.cast(param) : null;
    }
}
