package unnamed;

/** A handler of the page's special urls: those starting with its prefix go to handleUrl. */
public interface JsWebHandlerHost {

    String getHandledUrlPrefix();

    /** True when the url was taken care of (the web view must not load it). */
    boolean handleUrl(String url);

    void detach();
}
