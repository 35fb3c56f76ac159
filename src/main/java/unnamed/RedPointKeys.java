package unnamed;

/** Keys of the red points the upgrade shows (on the profile tab, the settings entry, the About entry and its row). */
public final class RedPointKeys {
    public static final String P = "P";
    public static final String Q = "Q";
    public static final String S = "S";
    public static final String U = "U";

    private RedPointKeys() {
    }
}
