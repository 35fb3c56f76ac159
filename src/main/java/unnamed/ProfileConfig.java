package unnamed;

/** Profile screen settings: the more button opens the settings screen rather than a dropdown menu. */
public class ProfileConfig {
    public static final boolean USE_DROPDOWN_MENU = false;
}
