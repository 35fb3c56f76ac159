package unnamed;

/** Drawable ids of image placeholders (R.drawable). */
public final class ImageOptions {
    public static final int defaultIcon = com.tencent.wework.R.drawable.app_brand_default_icon;
    public static final int toast_fail = com.tencent.wework.R.drawable.base_toast_icon_error;
}
