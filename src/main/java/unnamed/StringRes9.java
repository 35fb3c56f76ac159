package unnamed;

public final class StringRes9 {
    public static final int set_rapid_reply_order_failed = com.tencent.wework.R.string.set_rapid_reply_order_failed;
}
