package unnamed;

/** Styleable attributes (R.styleable). */
public final class StyleableRes {
    public static final int[] maskedImageView = com.tencent.wework.R.styleable.MaskedImageView;
    public static final int maskedImageViewShape = com.tencent.wework.R.styleable.MaskedImageView_miv_shape;
    public static final int maskedImageViewRadius = com.tencent.wework.R.styleable.MaskedImageView_miv_radius;
    public static final int maskedImageViewClickMask = com.tencent.wework.R.styleable.MaskedImageView_miv_clickMask;
}
