package unnamed;

/** String ids (R.string). */
public final class StringRes {
    public static final int defaultTypeTitle = com.tencent.wework.R.string.meeting_ai_default_type_title;
    public static final int imageUnavailable = com.tencent.wework.R.string.masked_image_unavailable;
    public static final int comment_format = com.tencent.wework.R.string.nc_comment_format;
    public static final int editable_text_format = com.tencent.wework.R.string.nc_editable_text_format;
    public static final int option_separator = com.tencent.wework.R.string.nc_option_separator;
    public static final int sharerNameFormat = com.tencent.wework.R.string.nc_sharer_name_format;
}
