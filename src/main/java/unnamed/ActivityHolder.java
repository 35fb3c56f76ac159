package unnamed;

import android.app.Activity;

import com.tencent.wework.common.utils.WwUtil;

/**
 * The activity currently in front.
 */
public final class ActivityHolder {
    private ActivityHolder() {
    }

    public static Activity getCurrentActivity() {
        return WwUtil.getCurrentActivity();
    }
}
