package unnamed;

public final class DrawableIds {
    public static final int defaultThumbnail = com.tencent.wework.R.drawable.wx_share_default_thumb;
    public static final int altThumbnail = com.tencent.wework.R.drawable.wx_share_alt_thumb;
    public static final int top_bar_back = com.tencent.wework.R.drawable.top_bar_back;
    public static final int defaultAvatar = com.tencent.wework.R.drawable.photo_default_contact;
    public static final int multiPhotoBackground = com.tencent.wework.R.drawable.multi_photo_background;
}
