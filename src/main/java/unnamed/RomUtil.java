package unnamed;

import android.content.res.Configuration;
import android.os.Build;

import com.tencent.wework.common.utils.WwUtil;

/** The phone's system build. */
public class RomUtil {
    /** The maker's system name, read from the build: "manufacturer display-id". */
    public static String getRomName() {
        return Build.MANUFACTURER + " " + Build.DISPLAY;
    }

    /** True when the screen is a phone-sized one (smaller than the large layout). */
    public static boolean isNotPad() {
        int size = WwUtil.appContext.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size < Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
