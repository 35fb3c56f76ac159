package unnamed;

/** Claims a url the page is about to open (true: handled, the web view doesn't load it). */
public interface UrlHandler {
    boolean handleUrl(String url);
}
