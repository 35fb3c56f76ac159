package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The document address behind a link to the documents mini program: only links of the documents mini program
 * (setting "tencentdoc.weapp.username") carry one, as the "url" parameter of their page path; "" otherwise.
 */
public final class TencentDocumentHelper {
    private TencentDocumentHelper() {
    }

    public static String parseTencentDocumentUrl(String appId, String username, String path) {
        String docsWeapp = stubs.engine.EngineStore.get().getSetting("tencentdoc.weapp.username", "");
        if (docsWeapp.isEmpty() || !docsWeapp.equals(username) || TextUtils.isEmpty(path)) {
            return "";
        }
        String url = Uri.parse("weapp://page/" + path).getQueryParameter("url");
        return url == null ? "" : url;
    }
}
