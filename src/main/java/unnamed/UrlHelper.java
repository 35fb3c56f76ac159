package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/** Web addresses as the app reads them: their query parameters, and an address made whole. */
public final class UrlHelper {
    private UrlHelper() {
    }

    /** An address's query parameters. */
    public static final class ParsedUrl {
        private final Uri uri;

        ParsedUrl(Uri uri) {
            this.uri = uri;
        }

        /** The decoded value of the parameter, null when the address has none. */
        public String getParam(String key) {
            try {
                return uri == null || uri.isOpaque() ? null : uri.getQueryParameter(key);
            } catch (Exception e) {
                return null;
            }
        }
    }

    public static ParsedUrl parseUri(Uri uri) {
        return new ParsedUrl(uri);
    }

    public static ParsedUrl parseUrlString(String url) {
        return new ParsedUrl(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    /** The address trimmed, with https:// in front when it names no scheme. */
    public static String fixUrl(String url) {
        if (url == null) {
            return null;
        }
        String fixed = url.trim();
        if (!fixed.isEmpty() && !fixed.contains("://")) {
            fixed = "https://" + fixed;
        }
        return fixed;
    }

    public static String normalizeUrl(String url) {
        return com.tencent.wework.common.utils.StringUtil.normalizeUrl(url);
    }
}
