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
}
