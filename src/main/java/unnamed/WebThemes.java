package unnamed;

/** Themes of the web page screen. */
public final class WebThemes {
    public static final int normalTheme = com.tencent.wework.R.style.web_normal_theme;

    private WebThemes() {
    }
}
