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

    /** Any of the bits is set. */
    public static boolean hasAnyBit(int flags, int bits) {
        return (flags & bits) != 0;
    }

    /** All the bits are set. */
    public static boolean hasAllBits(int flags, int bits) {
        return hasFlag(flags, bits);
    }

    private static int change(int flags, int flag, boolean set, String what, String name, long vid, boolean log) {
        int result = set ? flags | flag : flags & ~flag;
        if (log && result != flags) {
            WwLog.logDebug("FlagUtil", what, name, vid, Integer.toHexString(flags), Integer.toHexString(result));
        }
        return result;
    }

    /** The call's state flags with the flag (named for the log) set. */
    public static int addStateFlag(int flags, int flag, String name, boolean log) {
        return change(flags, flag, true, "addStateFlag", name, 0L, log);
    }

    public static int clearStateFlag(int flags, int flag, String name, boolean log) {
        return change(flags, flag, false, "clearStateFlag", name, 0L, log);
    }

    /** A call's flags with the flag (named for the log) set. */
    public static int addFlag(int flags, int flag, String name, boolean log) {
        return change(flags, flag, true, "addFlag", name, 0L, log);
    }

    /** A member's (vid) flags with the flag set. */
    public static int addMemberFlag(int flags, int flag, long vid, String name, boolean log) {
        return change(flags, flag, true, "addMemberFlag", name, vid, log);
    }

    public static int clearMemberFlag(int flags, int flag, long vid, String name, boolean log) {
        return change(flags, flag, false, "clearMemberFlag", name, vid, log);
    }

    public static int removeMemberFlag(int flags, int flag, long vid, String name, boolean log) {
        return clearMemberFlag(flags, flag, vid, name, log);
    }
}
