package unnamed;

public final class Dimens {
    public static final int calendar_extra_top = com.tencent.wework.R.dimen.calendar_extra_top;
    public static final int calendar_extra_bottom = com.tencent.wework.R.dimen.calendar_extra_bottom;
    public static final int cropHandleSize = com.tencent.wework.R.dimen.cropHandleSize;
    public static final int cropTopPadding = com.tencent.wework.R.dimen.cropTopPadding;
    public static final int cropBottomPadding = com.tencent.wework.R.dimen.cropBottomPadding;
}
