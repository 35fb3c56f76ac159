package unnamed;

/** Address helpers of the page and file code. */
public final class FileNameHelper {
    private FileNameHelper() {
    }

    /** url with the query part ("a=b") added after "?" or, when it has a query already, after "&"; a fragment stays last. */
    public static String appendQuery(String url, String query) {
        if (url == null || query == null || query.isEmpty()) {
            return url;
        }
        String fragment = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + query + fragment;
    }
}
