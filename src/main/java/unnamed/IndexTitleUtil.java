package unnamed;

import java.util.Comparator;

/** The index letters of the phone-contact list: "☆" (frequent) first, then A–Z, then "#". */
public class IndexTitleUtil {
    public static final String frequentTitle = "\u2606";

    public static final Comparator<String> indexComparator = (a, b) -> rank(a) != rank(b) ? rank(a) - rank(b) : a.compareTo(b);

    private static int rank(String title) {
        if (frequentTitle.equals(title)) return 0;
        if ("#".equals(title)) return 2;
        return 1;
    }
}
