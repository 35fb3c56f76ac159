package unnamed;

/** The text size the user chose, as a level (1 smallest … 5 standard … 8 largest; FontShiftUtil keeps it). */
public class FontEngine {
    public static int getFontSize() {
        return FontShiftUtil.getInstance().getLevel();
    }
}
