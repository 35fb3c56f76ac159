package unnamed;

/** Mask drawables of MaskedImageView. */
public final class MaskFlags {
    /** Shown while the image is pressed (darkened), clear otherwise. */
    public static final int defaultClickMask = com.tencent.wework.R.drawable.masked_image_click_mask;
}
