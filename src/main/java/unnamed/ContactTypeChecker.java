package unnamed;

/** Select types whose list leaves out the "all"-style entries (conversation pickers: 102 forward, 103 share, 105 group). */
public class ContactTypeChecker {
    public static boolean isExcludedType(int selectType) {
        return selectType == 102 || selectType == 103 || selectType == 105;
    }
}
