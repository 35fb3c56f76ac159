package unnamed;

/** Drawable ids of the group avatar view (R.drawable). */
public final class Constants {
    public static final int defaultAvatar = com.tencent.wework.R.drawable.photo_default_contact;
    public static final int multiPhotoBackground = com.tencent.wework.R.drawable.multi_photo_background;
    public static final int multiPhotoBackgroundLight = com.tencent.wework.R.drawable.multi_photo_background_light;
}
