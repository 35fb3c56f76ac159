package unnamed;

/** Themes of dialogs (R.style). */
public final class DialogThemeStyles {
    private DialogThemeStyles() {
    }

    public static final int dialogTheme = com.tencent.wework.R.style.qd_dialog_theme;
}
