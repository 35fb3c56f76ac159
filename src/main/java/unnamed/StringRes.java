package unnamed;

/** String ids (R.string). */
public final class StringRes {
    public static final int defaultTypeTitle = com.tencent.wework.R.string.meeting_ai_default_type_title;
    public static final int imageUnavailable = com.tencent.wework.R.string.masked_image_unavailable;
    public static final int comment_format = com.tencent.wework.R.string.nc_comment_format;
    public static final int editable_text_format = com.tencent.wework.R.string.nc_editable_text_format;
    public static final int option_separator = com.tencent.wework.R.string.nc_option_separator;
    public static final int sharerNameFormat = com.tencent.wework.R.string.nc_sharer_name_format;
    public static final int receipt_force_unread = com.tencent.wework.R.string.receipt_force_unread;
    public static final int receipt_unread = com.tencent.wework.R.string.receipt_unread;
    public static final int receipt_read_count = com.tencent.wework.R.string.receipt_read_count;
    public static final int receipt_read = com.tencent.wework.R.string.receipt_read;
    public static final int receipt_all_read = com.tencent.wework.R.string.receipt_all_read;
    public static final int receipt_ack = com.tencent.wework.R.string.receipt_ack;
    public static final int message_sender_self = com.tencent.wework.R.string.message_sender_self;
    public static final int message_sender_cross_deploy_prefix = com.tencent.wework.R.string.message_sender_cross_deploy_prefix;
    public static final int virtual_recommend_corp_summary = com.tencent.wework.R.string.virtual_recommend_corp_summary;
    public static final int forward_message_title = com.tencent.wework.R.string.forward_message_title;
}
