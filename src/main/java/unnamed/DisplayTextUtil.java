package unnamed;

/** Formats names for display: surrounding blanks go and inner runs of blanks become one space. */
public class DisplayTextUtil {
    public static String format(String text) {
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }
}
