package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.login.controller.GesturePwdActivity;

import stubs.engine.EngineStore;

/**
 * The app lock: the time the app went to the background is kept ("gesture.backgroundTime"); a screen coming back
 * after that, with the lock on, first shows the gesture password page.
 */
public class GestureLifecycleCallbacks extends ActivityLifecycleCallback {
    private static final String KEY = "gesture.backgroundTime";

    public static void logBackgroundTime() {
        EngineStore.get().putSetting(KEY, String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof GesturePwdActivity || EngineStore.get().getLong(KEY, 0) == 0) {
            return;
        }
        EngineStore.get().putSetting(KEY, "0");
        if (ConfigManager2.get().isGesturePswEnabled()) {
            activity.startActivity(new Intent(activity, GesturePwdActivity.class));
        }
    }
}
