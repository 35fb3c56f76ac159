package unnamed;

/** Colour ids (R.color). */
public final class ColorRes4 {
    /** The cell behind each photo of a group avatar. */
    public static final int common_0_i = com.tencent.wework.R.color.multi_photo_cell_background;
}
