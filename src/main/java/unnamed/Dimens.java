package unnamed;

public final class Dimens {
    public static final int calendar_extra_top = com.tencent.wework.R.dimen.calendar_extra_top;
    public static final int calendar_extra_bottom = com.tencent.wework.R.dimen.calendar_extra_bottom;
}
