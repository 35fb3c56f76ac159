package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.web.JsWebLauncher;

/** Opens an address in the app's web page (JsWebActivity: "extra_web_url", "extra_web_title"). */
public final class UrlRouter {
    public static final UrlRouter INSTANCE = new UrlRouter();
    static final String JS_WEB_ACTIVITY = "com.tencent.wework.common.web.JsWebActivity";

    private UrlRouter() {
    }

    /** requestCode > 0 waits for the page's result; newTask opens it in a task of its own. */
    public boolean open(Activity activity, JsWebLauncher.Params params, int requestCode, boolean newTask) {
        if (activity == null || params == null || params.url == null || params.url.isEmpty()) {
            return false;
        }
        Intent intent = new Intent().setClassName(activity, JS_WEB_ACTIVITY);
        intent.putExtra("extra_web_url", params.url);
        intent.putExtra("extra_web_title", params.title == null ? "" : params.title);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (requestCode > 0) {
            try {
                activity.startActivityForResult(intent, requestCode);
                return true;
            } catch (android.content.ActivityNotFoundException e) {
                Logger3.info("UrlRouter", "no web page", e);
                return false;
            }
        }
        return WwUtil.startActivitySafe(activity, intent);
    }

    public static final UrlRouter instance = INSTANCE;

    /** Opens the page of the params in the activity. */
    public static boolean open(Activity activity, JsWebLauncher.Params params) {
        return INSTANCE.open(activity, params, -1, false);
    }

    /** Opens the page of the params from any context (a new task when it is no activity). */
    public static boolean open(android.content.Context context, JsWebLauncher.Params params) {
        return INSTANCE.open(context, params, -1, !(context instanceof Activity));
    }

    public static boolean openWeb(Activity activity, JsWebLauncher.Params params) {
        return open(activity, params);
    }

    /** As open(Activity, ...); from a context that is no activity the page opens in a task of its own. */
    public boolean open(android.content.Context context, JsWebLauncher.Params params, int requestCode, boolean newTask) {
        if (context instanceof Activity) {
            return open((Activity) context, params, requestCode, newTask);
        }
        if (context == null || params == null || params.url == null || params.url.isEmpty()) {
            return false;
        }
        Intent intent = new Intent().setClassName(context, JS_WEB_ACTIVITY);
        intent.putExtra("extra_web_url", params.url);
        intent.putExtra("extra_web_title", params.title == null ? "" : params.title);
        return WwUtil.startActivitySafely(context, -1, intent, true);
    }

    /** Opens the page of the options (the web page has its bar either way: it reads no showToolbar). */
    public static boolean openUrl(android.content.Context context, JsWebLauncher.Options options, int requestCode,
            boolean newTask) {
        if (context == null || options == null || options.url == null || options.url.isEmpty()) {
            return false;
        }
        Intent intent = new Intent().setClassName(context, JS_WEB_ACTIVITY);
        intent.putExtra("extra_web_url", options.url);
        intent.putExtra("extra_web_title", options.title == null ? "" : options.title);
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (requestCode > 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            return true;
        }
        return WwUtil.startActivitySafely(context, -1, intent, newTask);
    }

    /** Opens the web page of the params' address under their title. */
    public static void openWebPage(android.content.Context context, JsWebLauncher.Params params) {
        JsWebLauncher.openUrl(context, params.title == null ? "" : params.title, params.url);
    }
}
