package unnamed;

import android.net.Uri;

import com.tencent.wework.foundation.model.pb.WwLoginKeys;

import stubs.engine.EngineStore;

/**
 * Which pages get the signed-in user's ticket, and adding it. The host lists are settings the
 * server hands out (comma-separated hosts; a leading "." matches sub-domains):
 * "web.auth.st_hosts" (pages that need the ticket), "web.auth.hosts" (pages opened through the
 * auth flow), "web.auth.meeting_hosts" (meeting pages, which take a meeting login code instead).
 */
public final class AuthHelper {
    private AuthHelper() {
    }

    /** Told the page address to load: overrides onAuthed (the auth flow) or onAuthResult (an auth resource's address). */
    public interface AuthCallback {
        default void onAuthed(String url) {
            onAuthResult(url);
        }

        default void onAuthResult(String url) {
        }
    }

    public static final class Meeting {
        private Meeting() {
        }

        public static boolean isMeetingUrl(String url) {
            return hostIn(url, "web.auth.meeting_hosts");
        }
    }

    public static boolean isStUrl(String url) {
        return hostIn(url, "web.auth.st_hosts");
    }

    public static boolean isAuthUrl(String url) {
        return hostIn(url, "web.auth.hosts");
    }

    /**
     * Answers url with the signed-in user's ticket added as "wwst" (replacing one it carries).
     * Without a ticket (not signed in) url comes back unchanged. refresh asks the engine for a
     * fresh one first.
     */
    public static void authUrl(String url, boolean refresh, AuthCallback callback) {
        if (refresh) {
            EngineStore.get().putSetting("account.st.refreshed", String.valueOf(System.currentTimeMillis()));
        }
        callback.onAuthed(withTicket(url, AccountUtil.getLoginInfo()));
    }

    static String withTicket(String url, WwLoginKeys.LoginKeys keys) {
        if (url == null || keys == null || keys.st == null || keys.st.length == 0) {
            return url;
        }
        return withParam(url, "wwst", StringChecks.bytesToString(keys.st));
    }

    static String withParam(String url, String name, String value) {
        Uri uri = Uri.parse(url);
        Uri.Builder b = uri.buildUpon().clearQuery();
        for (String key : uri.getQueryParameterNames()) {
            if (!key.equals(name)) {
                for (String v : uri.getQueryParameters(key)) {
                    b.appendQueryParameter(key, v);
                }
            }
        }
        return b.appendQueryParameter(name, value).build().toString();
    }

    static boolean hostIn(String url, String settingKey) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String rule : EngineStore.get().getSetting(settingKey, "").split(",")) {
            rule = rule.trim();
            if (rule.isEmpty()) {
                continue;
            }
            if (rule.startsWith(".") ? host.endsWith(rule) || host.equals(rule.substring(1)) : host.equalsIgnoreCase(rule)) {
                return true;
            }
        }
        return false;
    }

    /** An auth resource's page: its address with the ticket (as authUrl). */
    public static void authenticate(String url, boolean refresh, AuthCallback callback) {
        authUrl(url, refresh, callback);
    }

    /** A page of the app's own service: one whose links carry the user's ticket (so a copied link has it taken off). */
    public static boolean isInternalUrl(String url) {
        return isStUrl(url) || isAuthUrl(url);
    }

    /** Pages that can't be kept as a float window (setting "web.special_hosts": sign-in and auth pages …). */
    public static final UrlRules urlRules = new UrlRules();

    public static final class UrlRules {
        public boolean isSpecialUrl(String url) {
            return hostIn(url, "web.special_hosts");
        }
    }

    /** Loads url in the web view: a page of the app's auth hosts with the user's ticket (authUrl). */
    public static void handleWebViewLoadUrl(com.tencent.smtt.sdk.WebView webView, String url) {
        if (isAuthUrl(url)) {
            authUrl(url, false, new AuthCallback() {
                @Override
                public void onAuthed(String authedUrl) {
                    webView.loadUrl(authedUrl);
                }
            });
        } else {
            webView.loadUrl(url);
        }
    }
}
