package unnamed;

/** Puts a download's cookies and extra headers on its request before it goes out. */
public interface CookieInjector {
    HttpRequest inject(HttpRequest request);
}
