package unnamed;

/** Strings of the favourites (collection) screens and entries. */
public final class StringRes3 {
    public static final int receiptPrefix = com.tencent.wework.R.string.fav_receipt_prefix;
    public static final int contentType26Summary = com.tencent.wework.R.string.fav_summary_rich_text;
    public static final int fileSummaryFallback = com.tencent.wework.R.string.fav_summary_file;
    public static final int contentType4Summary = com.tencent.wework.R.string.fav_summary_chat_record;
    public static final int forwardSummaryFormat = com.tencent.wework.R.string.fav_summary_forward_format;
    public static final int forwardSummaryName = com.tencent.wework.R.string.fav_summary_forward_name;
    public static final int contentType570Summary = com.tencent.wework.R.string.fav_summary_card;
    public static final int favoriteTitleFormat = com.tencent.wework.R.string.fav_title_from_format;
    public static final int imageLabel = com.tencent.wework.R.string.fav_label_image;
    public static final int voiceLabel = com.tencent.wework.R.string.fav_label_voice;
    public static final int videoLabel = com.tencent.wework.R.string.fav_label_video;
    public static final int untitledConv = com.tencent.wework.R.string.fav_untitled_conversation;
    public static final int unknownConvSuffix = com.tencent.wework.R.string.fav_unknown_conversation_suffix;
    public static final int unsupportedType = com.tencent.wework.R.string.fav_unsupported_type;
    public static final int nonTextPartSummary = com.tencent.wework.R.string.fav_non_text_part;
    public static final int roomDocNoticeSummary = com.tencent.wework.R.string.fav_summary_room_doc_notice;
    public static final int file_not_exist_cannot_favorite = com.tencent.wework.R.string.fav_file_not_exist_cannot_favorite;
    public static final int ok = com.tencent.wework.R.string.fav_ok;
    public static final int cancel = com.tencent.wework.R.string.fav_cancel;
    public static final int forward = com.tencent.wework.R.string.fav_forward;
    public static final int delete = com.tencent.wework.R.string.fav_delete;
    public static final int save_to_cloud_disk = com.tencent.wework.R.string.fav_save_to_cloud_disk;
    public static final int forward_disallowed_tip = com.tencent.wework.R.string.fav_forward_disallowed_tip;
    public static final int favorite_empty = com.tencent.wework.R.string.fav_favorite_empty;
    public static final int favorite_space_almost_full = com.tencent.wework.R.string.fav_space_almost_full;
    public static final int forward_success = com.tencent.wework.R.string.fav_forward_success;
    public static final int file_invalid_tip = com.tencent.wework.R.string.fav_file_invalid_tip;
    public static final int cannot_send_type_tip = com.tencent.wework.R.string.fav_cannot_send_type_tip;
    public static final int cannot_send_to_external_tip = com.tencent.wework.R.string.fav_cannot_send_to_external_tip;
    public static final int i_know = com.tencent.wework.R.string.fav_i_know;
    public static final int forward_confirm_title = com.tencent.wework.R.string.fav_forward_confirm_title;
    public static final int file_too_large_tip = com.tencent.wework.R.string.fav_file_too_large_tip;
    public static final int confirm_select_tip = com.tencent.wework.R.string.fav_confirm_select_tip;
    public static final int list_title = com.tencent.wework.R.string.fav_list_title;
    public static final int default_conversation_name = com.tencent.wework.R.string.fav_default_conversation_name;
    public static final int collect_time_format = com.tencent.wework.R.string.fav_collect_time_format;
    public static final int detail_title = com.tencent.wework.R.string.fav_detail_title;
    public static final int file_invalid_message = com.tencent.wework.R.string.fav_file_invalid_message;
    public static final int encrypt_fail_tip = com.tencent.wework.R.string.fav_encrypt_fail_tip;
}
