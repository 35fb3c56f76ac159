package unnamed;

/** The paged journal list's drawables (R.drawable values). */
public final class LogListDrawables {
    private LogListDrawables() {
    }

    public static final int backIcon = com.tencent.wework.R.drawable.back_icon;
    public static final int emptyIcon = com.tencent.wework.R.drawable.empty_log_icon;
}
