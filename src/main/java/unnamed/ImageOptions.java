package unnamed;

/** Drawable ids of image placeholders (R.drawable). */
public final class ImageOptions {
    public static final int defaultIcon = com.tencent.wework.R.drawable.app_brand_default_icon;
}
