package unnamed;

/**
 * Ids of the picker's rows that stand for no member: entries (negative ids) and the section marks
 * of type-4 rows, which open (-1xxx) or close (-2xxx) a group of rows.
 */
public class SpecialItemIds {
    public static final long CUSTOMER_SERVICE = -200040L;
    public static final long ALL_MEMBERS = -200041L;

    public static boolean isSectionStart(long id) {
        return id <= -1000L && id > -2000L;
    }

    public static boolean isSectionEnd(long id) {
        return id <= -2000L && id > -3000L;
    }
}
