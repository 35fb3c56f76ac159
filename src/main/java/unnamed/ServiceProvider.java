package unnamed;

import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.web.JsWebLauncher;

/** The app's common services that screens outside their part ask for: the web page screen. */
public final class ServiceProvider {
    private static final ServiceProvider INSTANCE = new ServiceProvider();

    private ServiceProvider() {
    }

    public static ServiceProvider get() {
        return INSTANCE;
    }

    /** Opens the page at url in the app's web screen, under the title (the page's own when empty). */
    public void startWebActivityForCommon(Context context, String title, String url, int flags) {
        JsWebLauncher.Config config = new JsWebLauncher.Config();
        config.url = url;
        config.title = title;
        WwUtil.startActivitySimple(context, JsWebLauncher.buildIntent(context, config));
    }
}
