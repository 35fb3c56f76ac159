package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Resolves the address a document's thumbnail is fetched from for the signed-in user: the thumb address with the
 * user's id as a parameter. An empty or non-web address has no thumbnail (error -1, empty path).
 */
public final class DocThumbFetcher {
    private DocThumbFetcher() {
    }

    /** Hears the fetch: error 0 and the thumbnail's address, or an error and "". */
    public interface Callback {
        void onResult(int error, String path);
    }

    public static void fetch(String thumbUrl, long userId, Callback callback) {
        int error = -1;
        String path = "";
        Uri uri = TextUtils.isEmpty(thumbUrl) ? null : Uri.parse(thumbUrl);
        if (uri != null && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))) {
            error = 0;
            path = UrlHelper.parse(thumbUrl).appendParam("vid", String.valueOf(userId)).toString();
        }
        if (callback != null) {
            callback.onResult(error, path);
        }
    }
}
