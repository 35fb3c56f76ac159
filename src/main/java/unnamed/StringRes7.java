package unnamed;

public final class StringRes7 {
    public static final int count = com.tencent.wework.R.string.count;
    public static final int dialog_title_suffix = com.tencent.wework.R.string.dialog_title_suffix;
    public static final int loading = com.tencent.wework.R.string.loading;
    public static final int percent = com.tencent.wework.R.string.percent;
}
