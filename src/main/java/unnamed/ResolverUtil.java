package unnamed;

import com.tencent.wework.common.utils.WwUtil;

/** Picks the string a call prompt shows: the given one, or the variant a caller hands in for it. */
public final class ResolverUtil {
    private ResolverUtil() {
    }

    public static int resolveResId(int resId) {
        return resId;
    }

    /** The variant when one is given (non-zero), else the string itself. */
    public static int resolveResIdWithArg(int resId, int variant) {
        return variant != 0 ? variant : resId;
    }

    public static CharSequence resolveText(int resId) {
        return WwUtil.getStringRes(resolveResId(resId));
    }
}
