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

    /**
     * The file name of a download: the Content-Disposition's filename (filename*=UTF-8'' decoded), else the
     * url path's last segment, else "download"; an extension the mime type names is added when there is none.
     */
    public static String getFileNameFromRequest(String url, String contentDisposition, String mimeType) {
        String name = null;
        if (contentDisposition != null) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename\\*=(?:UTF-8|utf-8)''([^;]+)").matcher(contentDisposition);
            if (m.find()) {
                name = android.net.Uri.decode(m.group(1).trim());
            } else {
                m = java.util.regex.Pattern.compile("filename=\"?([^\";]+)\"?").matcher(contentDisposition);
                if (m.find()) {
                    name = m.group(1).trim();
                }
            }
        }
        if ((name == null || name.isEmpty()) && url != null) {
            name = android.net.Uri.parse(url).getLastPathSegment();
        }
        if (name == null || name.isEmpty()) {
            name = "download";
        }
        if (name.indexOf('.') < 0 && mimeType != null) {
            String ext = android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            if (ext != null) {
                name = name + "." + ext;
            }
        }
        return name;
    }
}
