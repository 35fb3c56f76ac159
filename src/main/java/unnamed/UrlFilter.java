package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/** Which links the app's web pages may open: web links with a host, or the app's own schemes. */
public final class UrlFilter {
    private static final String[] SCHEMES = {"http", "https", "wxwork", "wxworklocal"};

    private UrlFilter() {
    }

    public static boolean accept(String url) {
        if (TextUtils.isEmpty(url)) return false;
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        if (scheme == null) return false;
        for (String s : SCHEMES) {
            if (s.equalsIgnoreCase(scheme)) {
                return !scheme.toLowerCase().startsWith("http") || !TextUtils.isEmpty(uri.getHost());
            }
        }
        return false;
    }
}
