package unnamed;

/** The page web view's settings the page screen sets itself (user agent, multiple windows). */
public interface WebViewSettings {
    String getUserAgentString();

    void setUserAgentString(String userAgent);

    void setSupportMultipleWindows(boolean support);

    /** The page text's size in percent of normal. */
    void setTextZoom(int zoom);
}
