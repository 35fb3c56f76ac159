package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.launch.WwMainActivity;

/** The screens on the stack: the top one, and going back to the main screen (closing the ones above it). */
public final class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return ActivityLifecycleManager.getTopActivity();
    }

    public void backToMain() {
        Intent intent = new Intent(WwUtil.appContext, WwMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        WwUtil.appContext.startActivity(intent);
    }
}
