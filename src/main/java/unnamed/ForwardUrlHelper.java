package unnamed;

import com.tencent.wework.common.web.api.MultiWindows_WindowUri;

/**
 * Urls of pages that run in zip apps (offline web apps): relative ones are made whole against the
 * window's zip app; a page forwarded out of a zip app carries its window path so the receiver opens
 * the same app.
 */
public final class ForwardUrlHelper {
    public static final ForwardUrlHelper INSTANCE = new ForwardUrlHelper();
    public static final ForwardUrlHelper instance = INSTANCE;

    private ForwardUrlHelper() {
    }

    public boolean isZipAppUrl(String url) {
        return url != null && url.startsWith(ZipAppContainerUtil.PREFIX + "/");
    }

    public boolean isOfflineUrl(String url) {
        return isZipAppUrl(url) || (url != null && url.startsWith("zipapp://"));
    }

    /** "zipapp://x" and window-relative urls against the window's app; other urls stay. */
    public String resolveZipUrl(MultiWindows_WindowUri uri, String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("zipapp://")) {
            return ZipAppContainerUtil.PREFIX + "/" + url.substring("zipapp://".length());
        }
        if (uri != null && uri.getPath() != null && url.startsWith("/") && !url.startsWith("//")) {
            return ZipAppContainerUtil.PREFIX + "/" + trim(uri.getPath()) + url;
        }
        return url;
    }

    public String convertUrl(MultiWindows_WindowUri uri, String url) {
        return resolveZipUrl(uri, url);
    }

    /** The url to forward for a page: a zip app page names its window path, others go as they are. */
    public String buildForwardUrl(MultiWindows_WindowUri uri, String url) {
        if (uri == null || url == null || !isZipAppUrl(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "wwwindow=" + android.net.Uri.encode(uri.getPath());
    }

    private static String trim(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    /** The helper by its Kotlin-style name (ForwardUrlHelper.Companion). */
    public static final ForwardUrlHelper Companion = INSTANCE;

    /** A zip app page's link to share: it names the window it belongs to (as buildForwardUrl). */
    public String appendMultiWindowUri(MultiWindows_WindowUri uri, String url) {
        return buildForwardUrl(uri, url);
    }

    /** A zip app page forwarded out of its app (it names its window: buildForwardUrl). */
    public boolean isForwardUrl(String url) {
        return isOfflineUrl(url) && android.net.Uri.parse(url).getQueryParameter("wwwindow") != null;
    }

    /** The page to open for a forwarded url: the zip app page without the window it was forwarded from. */
    public String replaceUrl(String url) {
        if (!isForwardUrl(url)) {
            return url;
        }
        android.net.Uri uri = android.net.Uri.parse(resolveZipUrl(null, url));
        android.net.Uri.Builder b = uri.buildUpon().clearQuery();
        for (String key : uri.getQueryParameterNames()) {
            if (!key.equals("wwwindow")) {
                for (String v : uri.getQueryParameters(key)) {
                    b.appendQueryParameter(key, v);
                }
            }
        }
        return b.build().toString();
    }
}
