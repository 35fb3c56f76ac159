package unnamed;

/**
 * The urls of zip apps (offline web apps unpacked on the device): PREFIX + "/<appId>/<path>".
 */
public final class ZipAppContainerUtil {
    public static final ZipAppContainerUtil INSTANCE = new ZipAppContainerUtil();
    public static final ZipAppContainerUtil instance = INSTANCE;
    public static final String PREFIX = "https://zipapp.local";

    private ZipAppContainerUtil() {
    }

    public String getUrlPrefix() {
        return PREFIX;
    }

    /** The app id of a zip app url, "" for any other url. */
    public String getAppIdFromUrl(String url) {
        if (url == null || !url.startsWith(PREFIX + "/")) {
            return "";
        }
        String rest = url.substring(PREFIX.length() + 1);
        int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    public static String getZipAppPrefix() {
        return PREFIX;
    }

    /** A zip app url: "zipapp://appid.<agentId>/..." or under PREFIX. */
    public static boolean isZipAppUrl(String url) {
        return url != null && (url.startsWith("zipapp://") || url.startsWith(PREFIX + "/"));
    }

    /** The window path (PREFIX/<agentId>) of a zip app url, "" for any other url. */
    public static String getWindowUriPath(String url) {
        if (url == null) {
            return "";
        }
        String appId;
        if (url.startsWith("zipapp://appid.")) {
            String rest = url.substring("zipapp://appid.".length());
            int slash = rest.indexOf('/');
            appId = slash < 0 ? rest : rest.substring(0, slash);
        } else {
            appId = INSTANCE.getAppIdFromUrl(url);
        }
        return appId.isEmpty() ? "" : PREFIX + "/" + appId;
    }

    public String getWindowName(String url) {
        return getWindowUriPath(url);
    }

    /** The prefix of zip app links ("zipapp://appid.<agentId>/..."). */
    public String getPrefix() {
        return "zipapp://appid.";
    }

    /** The agent id of the zip app a url runs in (a zip app link or a page under PREFIX), "" for other urls. */
    public String getAppContainer(String url) {
        if (url != null && url.startsWith(getPrefix())) {
            String rest = url.substring(getPrefix().length());
            int slash = rest.indexOf('/');
            return slash < 0 ? rest : rest.substring(0, slash);
        }
        return getAppIdFromUrl(url);
    }
}
