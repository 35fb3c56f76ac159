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

        /** The address with the parameter added (or replaced). */
        public ParsedUrl appendParam(String key, String value) {
            if (uri == null) {
                return this;
            }
            Uri.Builder builder = uri.buildUpon().clearQuery();
            for (String name : uri.getQueryParameterNames()) {
                if (!name.equals(key)) {
                    for (String v : uri.getQueryParameters(name)) {
                        builder.appendQueryParameter(name, v);
                    }
                }
            }
            builder.appendQueryParameter(key, value);
            return new ParsedUrl(builder.build());
        }

        @Override
        public String toString() {
            return uri == null ? "" : uri.toString();
        }

        /** The address's host, "" when it names none (a bare "example.com" has none). */
        public String getHost() {
            return uri == null || uri.getHost() == null ? "" : uri.getHost();
        }

        /** The address as a Uri; null for an empty address. */
        public Uri toUri() {
            return uri;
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

    public static ParsedUrl parse(String url) {
        return parseUrlString(url);
    }

    public static String normalizeUrl(String url) {
        return com.tencent.wework.common.utils.StringUtil.normalizeUrl(url);
    }

    /** The address's parts (its host, its parameters). */
    public static ParsedUrl newFormatter(String url) {
        return parseUrlString(url);
    }

    /** A web address made whole: trimmed, with https:// in front when it names no scheme. */
    public static String complementWebUrl(String url) {
        return fixUrl(url);
    }
}
