/*
 * Re-exports styleable attribute sets of R.styleable for four custom views. Each int[] field is
 * the attribute set passed to obtainStyledAttributes, and each int field that follows it is an
 * index into the TypedArray that call returns. An index only reads the right attribute from the
 * TypedArray of its own set, so an index constant must stay paired with the array it follows.
 */
package unnamed;

/** Styleable attributes (R.styleable). */
public final class StyleableRes {
    /**
     * Attribute set read with the three index constants after it (shape, radius, click mask).
     */
    public static final int[] maskedImageView = com.tencent.wework.R.styleable.MaskedImageView;
    public static final int maskedImageViewShape = com.tencent.wework.R.styleable.MaskedImageView_miv_shape;
    public static final int maskedImageViewRadius = com.tencent.wework.R.styleable.MaskedImageView_miv_radius;
    public static final int maskedImageViewClickMask = com.tencent.wework.R.styleable.MaskedImageView_miv_clickMask;
    /**
     * Attribute set whose indexes follow: border, background, pressed colour, clipping, corner
     * radius, width and height limits, dividers and divider colour.
     */
    public static final int[] viewGroupLayout = com.tencent.wework.R.styleable.ViewGroupLayout;
    public static final int viewGroupLayoutBorderWidth = com.tencent.wework.R.styleable.ViewGroupLayout_vgl_borderWidth;
    public static final int viewGroupLayoutBorderColor = com.tencent.wework.R.styleable.ViewGroupLayout_vgl_borderColor;
    public static final int viewGroupLayoutBackgroundColor = com.tencent.wework.R.styleable.ViewGroupLayout_vgl_backgroundColor;
    public static final int viewGroupLayoutPressedColor = com.tencent.wework.R.styleable.ViewGroupLayout_vgl_pressedColor;
    public static final int viewGroupLayoutClipType = com.tencent.wework.R.styleable.ViewGroupLayout_vgl_clipType;
    public static final int viewGroupLayoutCornerRadius = com.tencent.wework.R.styleable.ViewGroupLayout_vgl_cornerRadius;
    public static final int viewGroupLayoutWidthLimit = com.tencent.wework.R.styleable.ViewGroupLayout_vgl_widthLimit;
    public static final int viewGroupLayoutHeightLimit = com.tencent.wework.R.styleable.ViewGroupLayout_vgl_heightLimit;
    public static final int viewGroupLayoutTopDivider = com.tencent.wework.R.styleable.ViewGroupLayout_vgl_topDivider;
    public static final int viewGroupLayoutBottomDivider = com.tencent.wework.R.styleable.ViewGroupLayout_vgl_bottomDivider;
    public static final int viewGroupLayoutDividerColor = com.tencent.wework.R.styleable.ViewGroupLayout_vgl_dividerColor;
    /**
     * A one-attribute set; its index constant reads the layout attribute.
     */
    public static final int[] DynamicExpressionContentView = com.tencent.wework.R.styleable.DynamicExpressionContentView;
    public static final int DynamicExpressionContentView_layout = com.tencent.wework.R.styleable.DynamicExpressionContentView_decv_layout;
    /**
     * A one-attribute set whose index reads hasGroupIndicator.
     */
    public static final int[] HScrollExpressionPanel = com.tencent.wework.R.styleable.HScrollExpressionPanel;
    public static final int HScrollExpressionPanel_hasGroupIndicator = com.tencent.wework.R.styleable.HScrollExpressionPanel_hasGroupIndicator;
}
