package unnamed;

import com.tencent.wework.common.utils.WwUtil;

/** The app's strings, plain or filled with their arguments. */
public final class ResUtil {
    private ResUtil() {
    }

    public static String getString(int resId) {
        return WwUtil.getStringRes(resId);
    }

    public static String getString(int resId, Object... args) {
        return WwUtil.formatString(resId, args);
    }
}
