package unnamed;

/** Dimension ids (R.dimen) of the call's member grid. */
public final class GridDimens {
    private GridDimens() {
    }

    /** The least room the grid leaves below it for the control bar. */
    public static final int gridMinBottomHeight = com.tencent.wework.R.dimen.voip_grid_min_bottom_height;
    /** The room between the grid and the control bar. */
    public static final int gridCtrlPadding = com.tencent.wework.R.dimen.voip_grid_ctrl_padding;
}
