package unnamed;

/** What every page web view answers whatever its engine: the url of the page it shows now. */
public interface BaseWebView {
    String getCurrentUrl();
}
