package unnamed;

/** Theme attributes (R.attr) of the web pages. */
public final class ThemeAttrs {
    public static final int webViewBackground = com.tencent.wework.R.attr.webViewBackground;

    private ThemeAttrs() {
    }
}
