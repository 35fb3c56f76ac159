package unnamed;

/** The group marks of the simple contact lists (type-4 rows): the same ranges as the picker's sections. */
public class FixedEntryIds {
    public static boolean isGroupStart(long id) {
        return SpecialItemIds.isSectionStart(id);
    }

    public static boolean isGroupEnd(long id) {
        return SpecialItemIds.isSectionEnd(id);
    }
}
