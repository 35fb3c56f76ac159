package unnamed;

import java.util.Set;

/** Flag tests of the picker and the ids the current selection holds for a kind of entry. */
public class ContactFlagUtil {
    public static boolean hasFlag(int flags, int flag) {
        return FlagUtil.hasFlag(flags, flag);
    }

    /** The ids selected for the given kind (19: upper departments picked as a whole). */
    public static Set<Long> getIdSet(int kind) {
        return ContactSelection.getSelectedIds(kind);
    }
}
