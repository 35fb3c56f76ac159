package unnamed;

import android.app.Activity;

import com.tencent.wework.common.utils.WwUtil;

/** The app's screens as a stack: the one in front. */
public final class BackStack {
    private BackStack() {
    }

    public static Activity getTopActivity() {
        return WwUtil.getTopActivity();
    }
}
