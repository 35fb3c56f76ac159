package unnamed;

public final class StringRes9 {
    public static final int set_rapid_reply_order_failed = com.tencent.wework.R.string.set_rapid_reply_order_failed;
    public static final int groupUnavailableTip = com.tencent.wework.R.string.rapid_reply_group_unavailable_tip;
    public static final int confirmButton = com.tencent.wework.R.string.rapid_reply_confirm;
    public static final int forward_chat_record = com.tencent.wework.R.string.forward_chat_record;
    public static final int group_send_creator_unknown = com.tencent.wework.R.string.group_send_creator_unknown;
    public static final int corp_label = com.tencent.wework.R.string.corp_label;
    public static final int group_send_sent_by = com.tencent.wework.R.string.group_send_sent_by;
    public static final int group_send_scheduled_by = com.tencent.wework.R.string.group_send_scheduled_by;
    public static final int self_label = com.tencent.wework.R.string.self_label;
    public static final int group_send_notified_by = com.tencent.wework.R.string.group_send_notified_by;
    public static final int month_day_format = com.tencent.wework.R.string.month_day_format;
    public static final int year_month_day_format = com.tencent.wework.R.string.year_month_day_format;
    public static final int date_pattern_this_year = com.tencent.wework.R.string.date_pattern_this_year;
    public static final int date_pattern_other_year = com.tencent.wework.R.string.date_pattern_other_year;
    public static final int group_send_received_count = com.tencent.wework.R.string.group_send_received_count;
    public static final int group_send_senders_pending = com.tencent.wework.R.string.group_send_senders_pending;
    public static final int group_send_senders_sent_count = com.tencent.wework.R.string.group_send_senders_sent_count;
    public static final int group_send_cancelled_count = com.tencent.wework.R.string.group_send_cancelled_count;
    public static final int group_send_failed = com.tencent.wework.R.string.group_send_failed;
    public static final int group_send_closed = com.tencent.wework.R.string.group_send_closed;
    public static final int group_send_pending = com.tencent.wework.R.string.group_send_pending;
    public static final int group_send_scheduled_senders_done = com.tencent.wework.R.string.group_send_scheduled_senders_done;
    public static final int group_send_sent_count = com.tencent.wework.R.string.group_send_sent_count;
    public static final int group_send_scheduled_senders = com.tencent.wework.R.string.group_send_scheduled_senders;
    public static final int group_send_scheduled_count = com.tencent.wework.R.string.group_send_scheduled_count;
    public static final int group_send_senders_waiting = com.tencent.wework.R.string.group_send_senders_waiting;
    public static final int group_send_senders_sent_of = com.tencent.wework.R.string.group_send_senders_sent_of;
    public static final int group_send_sent_count_personal = com.tencent.wework.R.string.group_send_sent_count_personal;
    public static final int group_send_unsent_count = com.tencent.wework.R.string.group_send_unsent_count;
}
