package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;

/** The application and its activity on top, for code that has no context of its own. */
public final class ApplicationHolder {
    private ApplicationHolder() {
    }

    public static final ApplicationHolder instance = new ApplicationHolder();

    public Context context() {
        return WwUtil.appContext;
    }

    /** The activity on top of the app's stack; null when none is shown. */
    public static Activity getTopActivity() {
        return ActivityHolder.getCurrentActivity();
    }

    public static Context getContext() {
        return WwUtil.appContext;
    }
}
