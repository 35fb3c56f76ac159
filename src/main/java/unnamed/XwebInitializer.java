package unnamed;

/**
 * Sets the web views' engine up for the signed-in account: the cookies are accepted, and the proxy manager hears the
 * core is ready (unless the corp switched the XWeb core off for Android 15).
 */
public final class XwebInitializer {
    public static final XwebInitializer INSTANCE = new XwebInitializer();

    private XwebInitializer() {
    }

    public void init() {
        CookieManager2.INSTANCE.init();
        boolean usable = !(GlobalConfig.DISABLE_USE_XWEB_XFILE_ANDROID15 && android.os.Build.VERSION.SDK_INT >= 35);
        ProxyManager.get().notifyXWebIsInited(usable);
    }
}
