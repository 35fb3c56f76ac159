/*
 * Holds R.dimen ids for the call and meeting screens.
 */
package unnamed;

/** Dimension ids (R.dimen) of the call screens. */
public final class DimenRes4 {
    private DimenRes4() {
    }

    public static final int hostman_ready_bar_height = com.tencent.wework.R.dimen.hostman_ready_bar_height;
    public static final int AVATAR_PADDING = com.tencent.wework.R.dimen.voip_tile_avatar_padding;
    /**
     * The left and right margins read the same meeting_ctrl_float_margin id, so both sides stay
     * equal.
     */
    public static final int float_margin_left = com.tencent.wework.R.dimen.meeting_ctrl_float_margin;
    public static final int float_margin_right = com.tencent.wework.R.dimen.meeting_ctrl_float_margin;
}
