package unnamed;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;

/** Reads the URL that a message carries. */
public final class UrlUtil {
    private UrlUtil() {
    }

    /** The URL in the bytes (UTF-8); null when they hold none, or no URL with a scheme. */
    public static String parseUrl(byte[] url) {
        if (url == null || url.length == 0) {
            return null;
        }
        String text = new String(url, StandardCharsets.UTF_8).trim();
        try {
            return new URI(text).getScheme() == null ? null : text;
        } catch (URISyntaxException e) {
            return null;
        }
    }
}
