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

    /** A member's flag for its state in the room (1 invited, 10 in the room, 20 left; others none). */
    public static int statusToFlag(int status) {
        switch (status) {
            case 1:
                return 2;
            case 10:
                return 4;
            case 20:
                return 32;
            default:
                return 0;
        }
    }

    /** Why a member left the room, by the room's reason codes. */
    public static final java.util.Set<Integer> REJECT_REASONS = java.util.Collections.unmodifiableSet(new java.util.HashSet<>(java.util.Arrays.asList(1001, 1002)));
    public static final java.util.Set<Integer> BUSY_REASONS = java.util.Collections.unmodifiableSet(new java.util.HashSet<>(java.util.Arrays.asList(1003)));
    public static final java.util.Set<Integer> TIMEOUT_REASONS = java.util.Collections.unmodifiableSet(new java.util.HashSet<>(java.util.Arrays.asList(1004)));
    public static final java.util.Set<Integer> OFFLINE_REASONS = java.util.Collections.unmodifiableSet(new java.util.HashSet<>(java.util.Arrays.asList(1006)));
    public static final java.util.Set<Integer> OLD_VERSION_REASONS = java.util.Collections.unmodifiableSet(new java.util.HashSet<>(java.util.Arrays.asList(1007)));
    public static final java.util.Set<Integer> ROOM_CLOSE_REASONS = java.util.Collections.unmodifiableSet(new java.util.HashSet<>(java.util.Arrays.asList(1008)));
    public static final java.util.Set<Integer> EXIT_ROOM_REASONS = java.util.Collections.unmodifiableSet(new java.util.HashSet<>(java.util.Arrays.asList(1005)));
    /** Why a WeChat call's member left, by the call SDK's error codes. */
    public static final java.util.Set<Integer> REJECT_CODES = java.util.Collections.unmodifiableSet(new java.util.HashSet<>(java.util.Arrays.asList(201, 202)));
    public static final java.util.Set<Integer> BUSY_CODES = java.util.Collections.unmodifiableSet(new java.util.HashSet<>(java.util.Arrays.asList(203)));
    public static final java.util.Set<Integer> TIMEOUT_CODES = java.util.Collections.unmodifiableSet(new java.util.HashSet<>(java.util.Arrays.asList(204)));

    /** Any of the bits is set. */
    public static boolean has(int flags, int bits) {
        return hasAnyBit(flags, bits);
    }

    public static boolean hasAny(int flags, int bits) {
        return hasAnyBit(flags, bits);
    }

    public static boolean overlaps(int flags, int bits) {
        return hasAnyBit(flags, bits);
    }

    /** Logs the flags (named) and the bits looked at (-1: all). */
    public static void trace(int flags, int bits, String name, boolean log) {
        if (log) {
            WwLog.logDebug("FlagUtil", "trace", name, Integer.toHexString(flags), Integer.toHexString(bits));
        }
    }

    /** The flags with the flag (named for the log) set, or cleared. */
    public static int update(int flags, int flag, String name, boolean set) {
        return change(flags, flag, set, "update", name, 0L, true);
    }
}
