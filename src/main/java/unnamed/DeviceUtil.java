package unnamed;

import android.content.res.Configuration;

import com.tencent.wework.common.utils.WwUtil;

/** What kind of device this is. */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    /** A tablet: the screen is large (600dp or more on its short side) by the system's own measure. */
    public static boolean isPad() {
        int size = WwUtil.appContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
