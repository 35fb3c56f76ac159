package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.common.web.JsWebActivity;

/** Opens a web page of the app (JsWebActivity) from a screen. */
public final class WebActivityHelper {

    private static final WebActivityHelper INSTANCE = new WebActivityHelper();

    public static WebActivityHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Opens url under title; a requestCode of 0 or more opens it for a result. The page's hold and share options
     * (alwaysHold, showShare) are the full web page's; JsWebActivity's page has neither.
     */
    public void startWebActivityForCommonWithAlwaysHold(Activity activity, String title, String url, boolean alwaysHold, boolean showShare, int requestCode) {
        Intent intent = JsWebActivity.buildWebIntent(activity, title, url);
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }
}
