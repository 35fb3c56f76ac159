package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.wework.common.web.JsWebLauncher;

/**
 * Makes the observers of mini-program launches that fall back to the web: when the program does not open, its
 * web address (the link the message carried) opens in the app's web page instead.
 */
public class WebUrlCallbackFactory {
    private static final WebUrlCallbackFactory INSTANCE = new WebUrlCallbackFactory();

    public static WebUrlCallbackFactory getInstance() {
        return INSTANCE;
    }

    public Router.LaunchObserver new_WebUrlFutureCallback(final Activity activity, final String url) {
        return new Router.LaunchObserver() {
            @Override
            public void onLaunchResult(boolean launched) {
                if (!launched && activity != null && !TextUtils.isEmpty(url)) {
                    JsWebLauncher.openUrl(activity, "", url);
                }
            }
        };
    }
}
