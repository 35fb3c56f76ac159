package unnamed;

/** The paged journal list's dimensions (R.dimen values). */
public final class LogListDimens {
    private LogListDimens() {
    }

    public static final int calendarHeaderHeight = com.tencent.wework.R.dimen.calendar_extra_top;
    public static final int calendarFooterHeight = com.tencent.wework.R.dimen.calendar_extra_bottom;
}
