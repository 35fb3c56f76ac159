package unnamed;

import android.app.Activity;

/** The app's side of mini programs (app brands): what a launch does when the program does not open. */
public class AppBrandManager {
    private static final AppBrandManager INSTANCE = new AppBrandManager();

    public static AppBrandManager get() {
        return INSTANCE;
    }

    /** The launch observer that opens url in the web page when the program does not open. */
    public Router.LaunchObserver new_WebUrlFutureCallback(Activity activity, String url) {
        return WebUrlCallbackFactory.getInstance().new_WebUrlFutureCallback(activity, url);
    }
}
