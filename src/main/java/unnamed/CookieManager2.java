package unnamed;

import android.webkit.CookieManager;

/** The page web views' cookies (the platform's cookie store, which accepts cookies once init ran). */
public final class CookieManager2 {
    public static final CookieManager2 INSTANCE = new CookieManager2();

    private CookieManager2() {
    }

    public void init() {
        CookieManager.getInstance().setAcceptCookie(true);
    }

    public void setCookie(String url, String value) {
        CookieManager.getInstance().setCookie(url, value);
    }

    public String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    public void clearCookies() {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }
}
