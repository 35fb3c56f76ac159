package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Paths of app pages as a share needs them: the page alone, or the page with its query, and the share state. */
public class AppPathHelper {
    public static final AppPathHelper INSTANCE = new AppPathHelper();

    /** The page path of a web or app address, without query or fragment; "" when there is none. */
    public String resolvePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String page = Uri.parse(path).getPath();
        return page == null ? "" : page;
    }

    /** An app's page path with its query kept (the app reads its parameters from it). */
    public String resolveAppPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int fragment = path.indexOf('#');
        return fragment >= 0 ? path.substring(0, fragment) : path;
    }

    /** The token as the share request's state (URL-safe Base64). */
    public static String encodeState(String token) {
        return token == null ? "" : Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** The share state as the share-key request carries it: never null, without surrounding blanks. */
    public static String normalizeState(String state) {
        return state == null ? "" : state.trim();
    }

    /** A share state an app may pass: empty, or a token in encodeState's alphabet (URL-safe Base64). */
    public static boolean isValidState(String state) {
        if (TextUtils.isEmpty(state)) {
            return true;
        }
        for (int i = 0; i < state.length(); i++) {
            char c = state.charAt(i);
            boolean base64 = (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '-' || c == '_';
            if (!base64) {
                return false;
            }
        }
        return true;
    }
}
