package unnamed;

import android.net.Uri;

import stubs.engine.EngineStore;

/**
 * Which page urls go through the app's web proxy: the hosts listed in the setting
 * "web.proxy.hosts" (comma separated) while "web.proxy.enabled" is on; the proxy can take them
 * while its status is OK.
 */
public final class SchemeChecker {
    private SchemeChecker() {
    }

    public static boolean isProxyEnabled() {
        return EngineStore.get().getBool("web.proxy.enabled", false);
    }

    public static boolean isProxyScheme(String url) {
        return isProxyEnabled() && needProxy(url);
    }

    public static boolean needProxy(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String h : EngineStore.get().getSetting("web.proxy.hosts", "").split(",")) {
            String rule = h.trim();
            if (rule.length() > 0 && (host.equalsIgnoreCase(rule) || host.toLowerCase().endsWith("." + rule.toLowerCase()))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isProxyAvailable() {
        return ProxyManager.get().getCurrentProxyStatus() == ProxyManager.ProxyStatus.OK;
    }
}
