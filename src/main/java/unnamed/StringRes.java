package unnamed;

/** String ids (R.string). */
public final class StringRes {
    public static final int defaultTypeTitle = com.tencent.wework.R.string.meeting_ai_default_type_title;
    public static final int imageUnavailable = com.tencent.wework.R.string.masked_image_unavailable;
}
