package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.tencent.wework.common.utils.WwUtil;

/** Where a web link goes when the system's download screen would take it. */
public final class BrowserUtil {
    private BrowserUtil() {
    }

    /** The stock browser is there to open the link instead of the download screen. */
    public static boolean needsBrowserFix() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
        return intent.resolveActivity(WwUtil.appContext.getPackageManager()) != null;
    }
}
