package unnamed;

public class FlagUtil {
    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }

    public static boolean isFlagSet(int flags, int flag) {
        return hasFlag(flags, flag);
    }

    public static boolean containsFlag(int flags, int flag) {
        return hasFlag(flags, flag);
    }
}
