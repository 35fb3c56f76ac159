package unnamed;

public final class StringRes10 {
    public static final int expression_preview_title = com.tencent.wework.R.string.expression_preview_title;
    public static final int expression_preview_send = com.tencent.wework.R.string.expression_preview_send;
    public static final int expression_load_failed = com.tencent.wework.R.string.expression_load_failed;
}
