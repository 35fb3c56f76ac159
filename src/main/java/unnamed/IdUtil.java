package unnamed;

/** Kinds of ids: the system's own (the picker's entries, -200000 …) and virtual ones made by lists (-1 … -199999). */
public class IdUtil {
    public static boolean isSystemId(long id) {
        return id <= -200000L;
    }

    public static boolean isVirtualId(long id) {
        return id < 0 && id > -200000L;
    }
}
