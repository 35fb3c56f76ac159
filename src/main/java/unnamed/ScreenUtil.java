package unnamed;

import android.app.Activity;

import com.tencent.wework.common.utils.WwUtil;

/** Screen measures of an activity's window. */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int getStatusBarHeight(Activity activity) {
        return WwUtil.getStatusBarHeight();
    }
}
