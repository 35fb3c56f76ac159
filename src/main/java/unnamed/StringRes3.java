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
}
