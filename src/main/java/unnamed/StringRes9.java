package unnamed;

public final class StringRes9 {
    public static final int set_rapid_reply_order_failed = com.tencent.wework.R.string.set_rapid_reply_order_failed;
    public static final int groupUnavailableTip = com.tencent.wework.R.string.rapid_reply_group_unavailable_tip;
    public static final int confirmButton = com.tencent.wework.R.string.rapid_reply_confirm;
}
