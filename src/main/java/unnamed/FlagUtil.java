package unnamed;

public class FlagUtil {
    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }
}
