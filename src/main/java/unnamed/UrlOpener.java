package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.tencent.wework.common.utils.WwUtil;

/** Opens a web page, with the title the page's screen shows. */
public final class UrlOpener {
    private UrlOpener() {
    }

    /** Opens the page from the screen given. */
    public static boolean open(android.content.Context context, String url) {
        return open("", url);
    }

    public static boolean open(String title, String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            WwUtil.appContext.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            WwLog.logWarnDev("UrlOpener", "open failed", url, e);
            return false;
        }
    }
}
